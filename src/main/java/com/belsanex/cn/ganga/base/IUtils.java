/*
 * Static helpers that decode bytes with the platform default charset and read the YJ_CHANNEL_ID
 * manifest meta-data value through Utils.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.utils.Utils;

public final class IUtils {
	public static String bytesToString(byte[] bytes) {
		return new String(bytes);
	}

	// 渠道号写在AndroidManifest的meta-data中
	public static String getChannelId(Context context) {
		return Utils.getMetaData(context, "YJ_CHANNEL_ID");
	}
}
