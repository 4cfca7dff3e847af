/*
 * Schedules a login by posting a LoginTask 200 ms later on the owner's Handler. LoginTask reaches
 * GangaTask through this object's owner field, which is therefore package-visible.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class LoginPostTask implements Runnable {
	final GangaTask owner;
	private final Activity activity;
	private final Object loginParams;

	LoginPostTask(GangaTask object, Activity activity, Object loginParams) {
		owner = object;
		this.activity = activity;
		this.loginParams = loginParams;
	}

	public final void run() {
		try {
			// The Handler is created lazily and stored in the owner. It binds to the Looper of the
			// thread that first runs this task, and later posts reuse it.
			if (owner.handler == null)
				owner.handler = new Handler();
			owner.handler.postDelayed(new LoginTask(this, activity, loginParams), 200);
		} catch (Throwable e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.LOGIN))).append(" e = ").append(e.toString()).toString());
		}
	}
}
