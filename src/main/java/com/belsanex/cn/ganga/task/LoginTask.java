/*
 * Performs the delayed login step. It registers GangaTask as the user listener, then calls login
 * with the parameters LoginPostTask captured.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class LoginTask implements Runnable {
	private LoginPostTask task;
	private final Activity activity;
	private final Object loginParams;

	LoginTask(LoginPostTask object, Activity activity, Object loginParams) {
		task = object;
		this.activity = activity;
		this.loginParams = loginParams;
	}

	public final void run() {
		Log.w(task.owner.tag, IUtils.bytesToString(EncodedStrings.LOGIN));
		// The listener is set before login so that responses from login reach the owner. Nothing
		// here catches exceptions.
		task.owner.getUserStub(activity).setUserListener(activity, task.owner);
		task.owner.getUserStub(activity).login(activity, loginParams);
	}
}
