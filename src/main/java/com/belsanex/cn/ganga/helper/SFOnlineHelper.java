/*
 * Static facade that holds no state. Every public method forwards its arguments to the GangaTask
 * singleton. The two pay entry points first pack their separate arguments into one PayInfo or
 * PayExtendInfo through fill, so GangaTask receives a single object per request.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.task.GangaTask;

/** 易接SDK的入口，每个调用交给GangaTask执行. */
public final class SFOnlineHelper {
	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		GangaTask.getInstance().onCreate(activity, listener);
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		GangaTask.getInstance().setLoginListener(listener);
	}

	public static void login(Activity activity, Object customParams) {
		GangaTask.getInstance().login(activity, customParams);
	}

	public static void logout(Activity activity, Object customParams) {
		GangaTask.getInstance().logout(activity, customParams);
	}

	/**
	 * unitPrice and count land in unitPrice and defaultCount. The listener becomes payCallback,
	 * which Charger.order notifies with the new order id and PayResultRunnable.report notifies
	 * with the outcome.
	 */
	public static void pay(Context context, int unitPrice, String itemName, int count, String callbackInfo,
			String callbackUrl, SFOnlinePayResultListener listener) {
		GangaTask.getInstance().pay(context, fill(new PayInfo(), unitPrice, itemName, count, callbackInfo, callbackUrl, listener));
	}

	public static void payExtend(Context context, int unitPrice, String itemName, int count, String callbackInfo,
			String callbackUrl, String remain, SFOnlinePayResultListener listener) {
		// fill returns the very object it was given, typed as PayInfo. The cast back to
		// PayExtendInfo therefore always succeeds here, because a PayExtendInfo was passed in.
		PayExtendInfo info = (PayExtendInfo) fill(new PayExtendInfo(), unitPrice, itemName, count, callbackInfo, callbackUrl, listener);
		// remain is set before posting because the task receives this same object.
		info.remain = remain;
		GangaTask.getInstance().postPayExtend(context, info);
	}

	/**
	 * Copies the arguments onto the given object and returns it, so both pay methods share one
	 * path. isCharge is left untouched.
	 */
	private static PayInfo fill(PayInfo info, int unitPrice, String itemName, int count, String callbackInfo,
			String callbackUrl, SFOnlinePayResultListener listener) {
		info.unitPrice = unitPrice;
		info.itemName = itemName;
		info.defaultCount = count;
		info.callbackInfo = callbackInfo;
		info.callbackUrl = callbackUrl;
		info.payCallback = listener;
		return info;
	}

	public static void setData(Context context, String key, Object value) {
		GangaTask.getInstance().setData(context, key, value);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		GangaTask.getInstance().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		GangaTask.getInstance().exit(activity, listener);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		GangaTask.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		GangaTask.getInstance().onNewIntent(activity, intent);
	}

	public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
		GangaTask.getInstance().onConfigurationChanged(activity, newConfig);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
		GangaTask.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	public static void onPause(Activity activity) {
		GangaTask.getInstance().onPause(activity);
	}

	public static void onResume(Activity activity) {
		GangaTask.getInstance().onResume(activity);
	}

	public static void onStop(Activity activity) {
		GangaTask.getInstance().onStop(activity);
	}

	public static void onRestart(Activity activity) {
		GangaTask.getInstance().onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		GangaTask.getInstance().onDestroy(activity);
	}
}
