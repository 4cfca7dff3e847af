/*
 * Forwards an activity result to the activity stub that GangaTask returns for the given activity.
 * The request code, result code and Intent are captured unchanged at construction and passed on
 * when run is called.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class ActivityResultTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;
	private final int requestCode;
	private final int resultCode;
	private final Intent data;

	ActivityResultTask(GangaTask object,Activity activity,
		int requestCode,
		int resultCode, Intent data) {
		owner = object;
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	/**
	 * A tag message is logged before the stub call. An Exception from getStub or from
	 * onActivityResult is caught and logged with its toString, so it does not escape run.
	 */
	public final void run() {
		try {
			Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.ACTIVITY_RESULT));
			owner.getStub(activity).onActivityResult(activity, requestCode, resultCode, data);
		} catch (Exception e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.ACTIVITY_RESULT))).append(" e = ").append(e.toString()).toString());
		}
	}
}
