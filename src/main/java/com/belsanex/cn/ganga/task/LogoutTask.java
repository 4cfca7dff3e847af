/*
 * Hands a logout request and its parameters to the user stub that GangaTask returns for the
 * activity, after logging a tag message.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class LogoutTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;
	private final Object logoutParams;

	LogoutTask(GangaTask object, Activity activity, Object logoutParams) {
		owner = object;
		this.activity = activity;
		this.logoutParams = logoutParams;
	}

	/**
	 * This catches Throwable rather than Exception, so errors thrown by getUserStub or logout are
	 * also only logged, and run returns normally.
	 */
	public final void run() {
		try {
			Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.LOGOUT));
			owner.getUserStub(activity).logout(activity, logoutParams);
		} catch (Throwable e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.LOGOUT))).append(" e = ").append(e.toString()).toString());
		}
	}
}
