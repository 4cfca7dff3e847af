/*
 * Passes a configuration change on to the activity stub from GangaTask. The stub method is called
 * by reflection rather than through IActivityStub. Its name comes from an encoded byte string, and
 * it must take an Activity and a Configuration, in that order.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

import java.lang.reflect.Method;

final class ConfigChangedTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;
	private final Configuration newConfig;

	ConfigChangedTask(GangaTask object, Activity activity,
		Configuration newConfig) {
		owner = object;
		this.activity = activity;
		this.newConfig = newConfig;
	}

	/**
	 * getMethod finds only public methods. For a stub without a match it throws
	 * NoSuchMethodException, which goes to the catch just as an exception from invoke does, and is
	 * only logged.
	 */
	public final void run() {
		try {
			Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.CONFIGURATION_METHOD));
			IActivityStub stub = owner.getStub(activity);
			// looked up by reflection, so stubs without this method are skipped
			Method method = stub.getClass().getMethod(IUtils.bytesToString(EncodedStrings.CONFIGURATION_METHOD), Activity.class, Configuration.class);
			if (method != null)
				method.invoke(stub, activity, newConfig);
		} catch (Exception e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.CONFIGURATION_METHOD))).append(" e = ").append(e.toString()).toString());
		}
	}
}
