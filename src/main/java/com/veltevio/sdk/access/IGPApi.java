/*
 * The SDK surface covers init, login, logout, purchase, player info upload and exit, each taking
 * an observer where it reports a result, plus activity lifecycle hooks. GuopanUser reads
 * getLoginUin and getLoginToken only after a login observer reports code 0.
 */
package com.veltevio.sdk.access;

import android.app.Activity;
import android.content.Intent;

/**
 * 果盘SDK的接口，由插件apk中的类实现，通过{@link GPApiFactory#getGPApi()}获取.
 */
public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Activity activity, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    void logout();

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer);

    void exit(IGPExitObsv observer);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);
}
