/*
 * Runs the startup sequence for an activity in a fixed order: Utils is initialised from the
 * application context, then GangaTask.initSdk, then the stub's onCreate, then postInit.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.utils.EncodedStrings;
import com.belsanex.cn.ganga.utils.Utils;

final class InitTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;
	private final SFOnlineInitListener listener;

	InitTask(GangaTask object, Activity activity,
			SFOnlineInitListener sfInitListener) {
		owner = object;
		this.activity = activity;
		this.listener = sfInitListener;
	}

	/**
	 * There is no try/catch here, unlike most tasks. An exception from any step skips the steps
	 * after it and leaves run to its caller.
	 */
	public final void run() {
		Utils.init(this.activity.getApplicationContext());
		boolean result = owner.initSdk(this.activity, this.listener);
		owner.getStub(this.activity).onCreate(this.activity);
		owner.postInit(this.activity);
		// report success here only when the SDK init does not answer the listener itself
		if (!result)
			this.listener.onResponse("success", "");
		Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.INIT));
	}
}
