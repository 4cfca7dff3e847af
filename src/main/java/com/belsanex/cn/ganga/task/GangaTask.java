/*
 * Singleton facade that wraps most game-side calls in a task object and runs it on the activity's
 * UI thread, passing the task this instance, which creates one Guopan stub of each kind and hands
 * them out through package-private getters. setData, setRoleData, exit and onDestroy skip that
 * path and call their stub directly on the caller's thread. The class also implements the login
 * listener and forwards each result to the listener given to setLoginListener, so that call must
 * come before any result arrives. Because run casts its Context to Activity, the Context passed to
 * pay or postPayExtend must be an Activity.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.guopan.stub.GuopanCharger;
import com.belsanex.cn.ganga.guopan.stub.GuopanExiter;
import com.belsanex.cn.ganga.guopan.stub.GuopanExtend;
import com.belsanex.cn.ganga.guopan.stub.GuopanPayExtend;
import com.belsanex.cn.ganga.guopan.stub.GuopanStub;
import com.belsanex.cn.ganga.guopan.stub.GuopanUser;
import com.belsanex.cn.ganga.guopan.stub.InitListenerHolder;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * 把SFOnlineHelper的调用作为任务在UI线程上交给果盘渠道的实现执行，
 * 同时作为登录监听把渠道的登录结果转给游戏.
 */
public final class GangaTask implements SFOnlineLoginListener {
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still share one
	 * instance.
	 */
	private static GangaTask instance;
	final String tag = "ganga";
	Handler handler;
	/**
	 * Each stub is created once with the singleton and shared by all calls, whichever activity is
	 * involved.
	 */
	private final IActivityStub stub = new GuopanStub();
	private final GuopanUser userStub = new GuopanUser();
	private final Charger payStub = new GuopanCharger();
	private final IExiter exiter = new GuopanExiter();
	private final IExtend extend = new GuopanExtend();
	/**
	 * Set by setLoginListener; the three login callbacks forward to it without a null check, so a
	 * result arriving before it is set throws NullPointerException.
	 */
	private SFOnlineLoginListener loginListener;

	public static synchronized GangaTask getInstance() {
		if (instance == null)
			instance = new GangaTask();
		return instance;
	}

	/**
	 * Returns the shared stub; the activity argument does not affect the result, and the same
	 * holds for the user and pay getters.
	 */
	IActivityStub getStub(Activity activity) {
		return stub;
	}

	GuopanUser getUserStub(Activity activity) {
		return userStub;
	}

	Charger getPayStub(Context context) {
		return payStub;
	}

	// 渠道SDK初始化完成后自己通知监听，所以返回true
	boolean initSdk(Context context, final SFOnlineInitListener listener) {
		// Stores a wrapper in InitListenerHolder that passes each onResponse id and message
		// unchanged to the game's listener; a later initSdk call replaces it.
		InitListenerHolder.setInitListener(new IInitListener() {
			public void onResponse(String id, String message) {
				listener.onResponse(id, message);
			}
		});
		return true;
	}

	/**
	 * Runs the shared stub's applicationInit on the caller's thread.
	 */
	void postInit(Activity activity) {
		stub.applicationInit(activity);
	}

	/**
	 * Builds a new GuopanPayExtend on every call instead of keeping a shared one like the other
	 * stubs.
	 */
	void payExtend(Context context, PayExtendInfo info) {
		new GuopanPayExtend(context, info).payExtend(context, info);
	}

	/**
	 * A non-Activity Context fails here with ClassCastException; runOnUiThread runs the task
	 * immediately when already on the UI thread and otherwise queues it there.
	 */
	private void run(Context context, Runnable task) {
		((Activity) context).runOnUiThread(task);
	}

	/**
	 * The game's init listener travels with the InitTask rather than being stored on this object.
	 */
	public void onCreate(Activity activity, SFOnlineInitListener listener) {
		run(activity, new InitTask(this, activity, listener));
	}

	public void setLoginListener(SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public void login(Activity activity, Object customParams) {
		run(activity, new LoginPostTask(this, activity, customParams));
	}

	public void logout(Activity activity, Object customParams) {
		run(activity, new LogoutTask(this, activity, customParams));
	}

	public void pay(Context context, PayInfo payInfo) {
		run(context, new PayTask(this, context, payInfo));
	}

	public void postPayExtend(Context context, PayExtendInfo payExtendInfo) {
		run(context, new PayExtendTask(this, context, payExtendInfo));
	}

	/**
	 * setData and setRoleData go straight to the shared extend stub on the caller's thread,
	 * without a task.
	 */
	public void setData(Context context, String key, Object value) {
		extend.setData(context, key, value);
	}

	public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName) {
		extend.setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	/**
	 * Exit calls the exiter directly, so its flow starts on the caller's thread.
	 */
	public void exit(Activity activity, SFOnlineExitListener listener) {
		exiter.exit(activity, listener);
	}

	/**
	 * When called from an activity callback, which already runs on the UI thread, runOnUiThread
	 * executes the task at once, so the forward completes before this method returns.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		run(activity, new ActivityResultTask(this, activity, requestCode, resultCode, data));
	}

	public void onNewIntent(Activity activity, Intent intent) {
		run(activity, new NewIntentTask(this, activity, intent));
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		run(activity, new ConfigChangedTask(this, activity, newConfig));
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
		run(activity, new RequestPermissionsResultTask(this, activity, requestCode, permissions, grantResults));
	}

	public void onPause(Activity activity) {
		run(activity, new PauseTask(this, activity));
	}

	public void onResume(Activity activity) {
		run(activity, new ResumeTask(this, activity));
	}

	public void onStop(Activity activity) {
		run(activity, new StopTask(this, activity));
	}

	public void onRestart(Activity activity) {
		run(activity, new RestartTask(this, activity));
	}

	/**
	 * Unlike the other lifecycle forwards, destroy calls the stub directly with no task.
	 */
	public void onDestroy(Activity activity) {
		stub.onDestroy(activity);
	}

	/**
	 * Passes user and customParams through unchanged to the game's listener.
	 */
	public void onLoginSuccess(SFOnlineUser user, Object customParams) {
		loginListener.onLoginSuccess(user, customParams);
	}

	public void onLoginFailed(String reason, Object customParams) {
		loginListener.onLoginFailed(reason, customParams);
	}

	public void onLogout(Object customParams) {
		loginListener.onLogout(customParams);
	}
}
