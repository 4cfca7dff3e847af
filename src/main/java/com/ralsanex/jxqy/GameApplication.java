/*
 * Extends the SDK application base so that, right after its startup work in super.onCreate, the
 * WebViewService starts early.
 */
package com.ralsanex.jxqy;

import android.content.Intent;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;
import com.solvora.h5.cache.library.WebViewService;

public class GameApplication extends SFOnlineApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		
		 preInitService();
	}

	void  preInitService() {
		startService(new Intent(this, WebViewService.class));
	}
}
