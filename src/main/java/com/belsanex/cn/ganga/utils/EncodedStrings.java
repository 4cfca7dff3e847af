/*
 * Method names stored as bytes from the default-charset getBytes. IUtils.bytesToString turns them
 * back into strings with the same charset. Every entry is plain ASCII, so on the usual
 * ASCII-compatible default charsets the round trip returns the same text.
 */
package com.belsanex.cn.ganga.utils;

/** 任务日志和反射查找的方法名. */
public final class EncodedStrings {
	public static final byte[] INIT = "init".getBytes();
	public static final byte[] LOGIN = "login".getBytes();
	public static final byte[] LOGOUT = "logout".getBytes();
	public static final byte[] PAY = "pay".getBytes();
	public static final byte[] PAY_EXTEND = "payExtend".getBytes();
	public static final byte[] PAUSE = "onPause".getBytes();
	public static final byte[] RESUME = "onResume".getBytes();
	public static final byte[] STOP = "onStop".getBytes();
	public static final byte[] NEW_INTENT = "onNewIntent".getBytes();
	public static final byte[] ACTIVITY_RESULT = "onActivityResult".getBytes();
	public static final byte[] CONFIGURATION_METHOD = "onConfigurationChanged".getBytes();
	public static final byte[] PERMISSIONS_RESULT_METHOD = "onRequestPermissionsResult".getBytes();
}
