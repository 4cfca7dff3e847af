/*
 * Forwards the activity's pause to its stub from GangaTask.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class PauseTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;

	PauseTask(GangaTask object, Activity activity) {
		owner = object;
		this.activity = activity;
	}

	/**
	 * The log line comes after the stub call here. It appears only if onPause returned normally;
	 * otherwise the " e=" form is logged instead.
	 */
	public final void run() {
		try {
			owner.getStub(activity).onPause(activity);
			Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.PAUSE));
		} catch (Exception e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.PAUSE))).append(" e=").append(e.toString()).toString());
		}
	}
}
