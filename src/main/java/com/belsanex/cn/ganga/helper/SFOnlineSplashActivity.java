/*
 * Subclasses supply the background color and the end action. The layout and view are found by name
 * at run time, so the host app must ship an activity_splash layout that contains an rl_splash
 * view.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/** 闪屏：显示应用的activity_splash布局，短暂停留后调用onSplashStop. */
public abstract class SFOnlineSplashActivity extends Activity {
	private static final long SPLASH_TIME = 2000;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("activity_splash", "layout", getPackageName()));
		findViewById(getResources().getIdentifier("rl_splash", "id", getPackageName()))
				.setBackgroundColor(getBackgroundColor());
		// The Handler binds to the looper of the thread running onCreate. The delay is
		// SPLASH_TIME, which is 2000 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				onSplashStop();
			}
		}, SPLASH_TIME);
	}
}
