/*
 * White splash screen that opens YijieMainActivity once the base splash stops, then finishes so
 * Back skips it.
 */
package com.ralsanex.jxqy;

import android.content.Intent;
import android.graphics.Color;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity{
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
	
	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, YijieMainActivity.class);
		startActivity(intent);
		finish();
	}
}
