/*
 * Tests YijieMainActivity through its h5_sdk JavaScript bridge, its WebViewClient, the back key
 * and its lifecycle. Each test checks what reaches the GPPluginApi plug-in, the SUYU log and the
 * page. Replies to the page arrive as javascript:callFromSDK('…') URLs, which sentToPage unwraps
 * into JSON. Work posted to the main looper only runs when a test calls idle.
 */
package com.ralsanex.jxqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.plugin.GPPluginApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class YijieMainActivityTest extends RunningApp {
    /**
     * The role JSON used by the role reports and the pay tests.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"侠客\",\"roleLevel\":\"10\",\"zoneId\":\"s1\",\"zoneName\":\"一区\"}";

    private static void js(YijieMainActivity activity, String tag, String value) {
        ((YijieMainActivity.JavaScriptInterface) page(activity).getJavascriptInterface("h5_sdk")).callFromJS(tag, value);
        // The looper is advanced 10 ms so that work the bridge posts to the main thread has run
        // before the caller asserts.
        idle(10);
    }

    /** What the app last sent to the page through callFromSDK. */
    private static JSONObject sentToPage(YijieMainActivity activity) throws Exception {
        String url = page(activity).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:callFromSDK('"));
        // "javascript:callFromSDK('" is 24 characters long; the substring drops that prefix and
        // the closing "')" and keeps the JSON.
        return new JSONObject(url.substring(24, url.length() - 2));
    }

    private static List<String> suyuLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SUYU")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The WebView reports the page finished, and the login that starts from it has run. */
    private static void pageFinished(YijieMainActivity activity) {
        // An empty URL string is passed as the finished page.
        page(activity).getWebViewClient().onPageFinished((android.webkit.WebView) webView(activity).getView(), "");
        // The looper is advanced 300 ms so that the login started by the finished page has run.
        idle(300);
    }

    @Test
    public void launchShowsSplashThenLoadsGameAfterInit() {
        YijieMainActivity activity = Start.launch().get();
        ColorDrawable background = (ColorDrawable) Start.splash.findViewById(R.id.rl_splash).getBackground();
        assertEquals(Color.WHITE, background.getColor());
        // The splash must already be finishing once the game activity is up.
        assertTrue(Start.splash.isFinishing());
        assertTrue(suyuLog().contains("初始化状态：初始化成功"));
        String url = page(activity).getLastLoadedUrl();
        // The game URL must end in v= followed by exactly 17 digits.
        assertTrue(url, url.matches("https://cdn-game\\.example/llmmai/yijie/index_jxqyhf\\.html\\?v=\\d{17}"));
    }

    @Test
    public void pageFinishedLogsInAndTellsThePage() throws Exception {
        YijieMainActivity activity = Start.launch().get();
        pageFinished(activity);
        // This polls up to 100 times, about 5 s in all; the sleep gives other threads real time
        // and idle runs what they posted to the main looper.
        for (int i = 0; i < 100 && !page(activity).getLastLoadedUrl().contains("Logined"); i++) {
            Thread.sleep(50);
            idle(10);
        }
        JSONObject sent = sentToPage(activity);
        assertEquals("Logined", sent.getString("callTag"));
        // The page gets the uin that the plug-in made at login.
        assertEquals(GPApiFactory.getGPApi().getLoginUin(), sent.getString("userid"));
        assertEquals("guopan", sent.getString("channel"));
        assertEquals("1", sent.getString("sdkversion"));
    }

    @Test
    public void getEnvirParamAnswersThePage() throws Exception {
        YijieMainActivity activity = Start.launch().get();
        js(activity, "getEnvirParam", "");
        JSONObject sent = sentToPage(activity);
        assertEquals("getEnvirParam", sent.getString("callTag"));
        // The getEnvirParam reply carries the memery field and fixed isMic and offset values.
        assertTrue(sent.has("memery"));
        assertEquals("1", sent.getString("isMic"));
        assertEquals("4", sent.getString("offset"));
    }

    @Test
    public void payReportsTheGpResultToTheListener() {
        YijieMainActivity activity = Start.launch().get();
        // ReportLogin first gives the pay the role data it needs.
        js(activity, "ReportLogin", ROLE);
        String order = "{\"fee\":3000,\"feename\":\"月卡\",\"extradata\":\"cb\"}";
        js(activity, "Pay", order);
        // The first pay gets the default not-paid code, and the failure log ends with that code,
        // 1.
        assertTrue(suyuLog().toString(), suyuLog().contains("充值失败支付失败:" + GPPluginApi.PAY_NOT_PAID));
        // A result of 0 applies to the next buy only, because the plug-in resets it after each
        // buy.
        GPPluginApi.setNextPayResult(0);
        js(activity, "Pay", order);
        assertTrue(suyuLog().contains("充值成功支付成功"));
        assertEquals("jxqy_yueka", GPPluginApi.lastPayment.mItemId);
        // The order's extradata reaches the payment as mReserved.
        assertEquals("cb", GPPluginApi.lastPayment.mReserved);
        // An empty Pay value makes no buy, so the count stays at 2.
        js(activity, "Pay", "");
        assertEquals(2, Collections.frequency(GPPluginApi.calls, "buy"));
    }

    @Test
    public void roleReportsUploadPlayerInfo() {
        YijieMainActivity activity = Start.launch().get();
        js(activity, "ReportLogin", ROLE);
        js(activity, "ReportCreate", ROLE);
        js(activity, "levelup", ROLE.replace("\"10\"", "\"11\""));
        js(activity, "enterServer", ROLE);
        List<GPSDKPlayerInfo> uploads = GPPluginApi.uploads;
        // Four reports give three uploads; the level "11" at index 2 shows the third upload came
        // from levelup. So ReportLogin sent type 100, ReportCreate sent 102 and levelup sent 101,
        // and enterServer uploaded nothing.
        assertEquals(3, uploads.size());
        assertEquals(100, uploads.get(0).mType);
        assertEquals(102, uploads.get(1).mType);
        assertEquals(101, uploads.get(2).mType);
        assertEquals("r1", uploads.get(0).mPlayerId);
        assertEquals("一区", uploads.get(1).mServerName);
        assertEquals("11", uploads.get(2).mGameLevel);
    }

    @Test
    public void logoutReloadsAndSdkLogoutLogsInAgain() {
        YijieMainActivity activity = Start.launch().get();
        js(activity, "Logout", "");
        // A Logout from the page reloads it once.
        assertEquals(1, page(activity).getReloadInvocations());
        pageFinished(activity);
        // The plug-in's logout calls the inner-event observer, which reloads the page a second
        // time and logs in again after 300 ms of looper time.
        SFOnlineHelper.logout(activity, "LoginOut");
        idle(300);
        assertEquals(2, page(activity).getReloadInvocations());
        // Only the calls from the first login on are compared.
        assertEquals("[login, logout, login]", GPPluginApi.calls.subList(GPPluginApi.calls.indexOf("login"), GPPluginApi.calls.size()).toString());
    }

    @Test
    public void backGoesBackElseExitsThroughTheSdk() {
        YijieMainActivity activity = Start.launch().get();
        js(activity, "ReportLogin", ROLE);
        page(activity).setCanGoBack(true);
        activity.onBackPressed();
        // While the page can go back, back goes back in the page and the activity stays open.
        assertEquals(1, page(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        page(activity).setCanGoBack(false);
        activity.onBackPressed();
        // With no page history, back uploads a player info of type 103 before calling the
        // plug-in's exit, and the exit finishes the activity and kills the process.
        assertEquals(103, GPPluginApi.uploads.get(GPPluginApi.uploads.size() - 1).mType);
        assertTrue(GPPluginApi.calls.contains("exit"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backBeforeInitExitsThroughTheSdk() {
        // Built without Start.launch, so the SDK was never initialized, yet back still reaches the
        // plug-in's exit.
        YijieMainActivity activity = Robolectric.buildActivity(YijieMainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(GPPluginApi.calls.contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAndThePageSound() {
        ActivityController<YijieMainActivity> controller = Start.launch();
        // Calls made during launch are cleared so that only the lifecycle calls below are
        // compared.
        GPPluginApi.calls.clear();
        controller.pause();
        // Pausing tells the page's SoundManager to pause through a javascript: URL, and resuming
        // tells it to resume.
        assertEquals("javascript:SoundManager.instance.pause()", page(controller.get()).getLastLoadedUrl());
        controller.resume();
        assertEquals("javascript:SoundManager.instance.resume()", page(controller.get()).getLastLoadedUrl());
        controller.pause().stop().restart().destroy();
        assertEquals("[onPause, onResume, onPause, onStop, onRestart, onDestroy]", GPPluginApi.calls.toString());
    }
}
