/*
 * Forwards the activity's resume to its stub from GangaTask.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class ResumeTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;

	ResumeTask(GangaTask object, Activity activity) {
		owner = object;
		this.activity = activity;
	}

	/**
	 * A tag message is logged before the call. Any Exception from getStub or onResume is logged
	 * with its toString and goes no further.
	 */
	public final void run() {
		try {
			Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.RESUME));
			owner.getStub(activity).onResume(activity);
		} catch (Exception e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.RESUME))).append(" e = ").append(e.toString()).toString());
		}
	}
}
