/*
 * Stand-in for the GP sign-in/billing plug-in (not rebuilt here): the entry class that the plug-in
 * config in stubs/plugin names. It does the plain work only: init answers 0 when appId and secret are
 * set, else 2; login answers a user id and a fresh token; logout tells the inner-event observer; buy
 * answers not paid unless a test's own call set the next result; uploads succeed for a player with an id;
 * exit answers that the game may exit. It records what it was given so that a test can read it.
 */
package com.veltevio.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GPPluginApi implements IGPApi {
    /** Not paid. */
    public static final int PAY_NOT_PAID = 1;
    private static int nextPayResult = PAY_NOT_PAID;
    /** Every call by name, and every uploaded player info, in order. */
    public static final List<String> calls = new ArrayList<String>();
    public static final List<GPSDKPlayerInfo> uploads = new ArrayList<GPSDKPlayerInfo>();
    public static GPSDKGamePayment lastPayment;

    private IGPSDKInnerEventObserver innerEventObserver;
    private String uin;
    private String token;

    public GPPluginApi(Context context) {
    }

    /** Only a test's own call sets the answer of the next buy. */
    public static void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    public void setLogOpen(boolean open) {
    }

    public void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
        calls.add("initSdk");
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        observer.onInitFinish(result);
    }

    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        innerEventObserver = observer;
    }

    public void login(Activity activity, IGPUserObsv observer) {
        calls.add("login");
        uin = "gp_" + Math.abs(activity.getPackageName().hashCode());
        token = UUID.randomUUID().toString();
        observer.onGPUserFinish(new GPUserResult());
    }

    public String getLoginUin() {
        return uin;
    }

    public String getLoginToken() {
        return token;
    }

    public void logout() {
        calls.add("logout");
        uin = null;
        token = null;
        innerEventObserver.onSdkLogout();
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        calls.add("buy");
        lastPayment = payment;
        GPPayResult result = new GPPayResult();
        result.mErrCode = nextPayResult;
        nextPayResult = PAY_NOT_PAID;
        observer.onPayFinish(result);
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
        uploads.add(playerInfo);
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = TextUtils.isEmpty(playerInfo.mPlayerId) ? 1 : 0;
        observer.onUploadFinish(result);
    }

    public void exit(IGPExitObsv observer) {
        calls.add("exit");
        observer.onExitFinish(new GPExitResult());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onNewIntent(Activity activity) {
        calls.add("onNewIntent");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }
}
