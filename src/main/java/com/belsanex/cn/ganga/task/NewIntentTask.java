/*
 * Delivers a new Intent to the activity stub from GangaTask. The activity only selects the stub,
 * since onNewIntent receives just the Intent.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class NewIntentTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;
	private final Intent intent;

	NewIntentTask(GangaTask object, Activity activity, Intent intent) {
		owner = object;
		this.activity = activity;
		this.intent = intent;
	}

	/**
	 * An Exception from getStub or onNewIntent is logged under the owner's tag with its toString,
	 * then dropped.
	 */
	public final void run() {
		try {
			Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.NEW_INTENT));
			owner.getStub(activity).onNewIntent(intent);
		} catch (Exception e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.NEW_INTENT))).append(" e = ").append(e.toString()).toString());
		}
	}
}
