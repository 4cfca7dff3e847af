/*
 * Caches the application's manifest meta-data in a static Bundle on first use and answers string
 * lookups from that Bundle.
 */
package com.belsanex.cn.ganga.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class Utils {
	private static Bundle metaData;

	// 读取AndroidManifest中application的meta-data
	public static void init(Context context) {
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			metaData = new Bundle();
		}
		// An application without meta-data yields null here; replacing it with an empty Bundle
		// keeps getMetaData from throwing.
		if (metaData == null)
			metaData = new Bundle();
	}

	public static String getMetaData(Context context, String key) {
		if (metaData == null)
			init(context);
		// After the first call the cached Bundle is reused; getString returns null for a missing
		// key or a non-string value.
		return metaData.getString(key);
	}
}
