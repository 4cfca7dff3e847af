/*
 * Forwards the activity's stop to its stub from GangaTask.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class StopTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;

	StopTask(GangaTask object, Activity activity) {
		owner = object;
		this.activity = activity;
	}

	/**
	 * A tag message is logged before the call. Any Exception from getStub or onStop is logged and
	 * dropped.
	 */
	public final void run() {
		try {
			Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.STOP));
			owner.getStub(activity).onStop(activity);
		} catch (Exception e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.STOP))).append(" e = ").append(e.toString()).toString());
		}
	}
}
