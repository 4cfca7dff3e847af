/*
 * Drives the SFOnlineHelper layer against GPPluginApi, whose buy answers not paid unless a test
 * sets another result, and checks money conversion, payment, init and activity forwarding.
 * RunningApp resets the SDK's static state before each test, and payListener writes every callback
 * into events in arrival order. Because of that, tests can check the order of callbacks as well as
 * their content. Each pay adds its order number first and its result second.
 */
package com.belsanex.cn.ganga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.ralsanex.jxqy.RunningApp;
import com.ralsanex.jxqy.Start;
import com.veltevio.sdk.plugin.GPPluginApi;
import com.veltevio.sdkf.config.SdkConfig;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class YijieLayerTest extends RunningApp {
    /**
     * JUnit makes a new test instance per method, so events starts empty in every test.
     */
    private final List<String> events = new ArrayList<String>();

    private final SFOnlinePayResultListener payListener = new SFOnlinePayResultListener() {
        public void onSuccess(String message) {
            events.add("success");
        }

        public void onFailed(String message) {
            events.add("failed");
        }

        public void onOderNo(String orderId) {
            events.add(orderId);
        }
    };

    @Test
    public void moneyConvertsFenToYuan() {
        // 1999 fen is 19.99 yuan, and times 3 that is 59.97; compareTo ignores scale, so 59.970
        // would also pass.
        assertEquals(0, new BigDecimal("59.97").compareTo(
                SFMoney.createFromRMBFen(new BigDecimal(1999)).multiply(new BigDecimal(3)).valueOfRMBYuan()));
    }

    @Test
    public void eachPayMakesAUniqueOrderBeforeTheResult() {
        Activity activity = Start.launch().get();
        SFOnlineHelper.setRoleData(activity, "r1", "侠客", "10", "s1", "一区");
        SFOnlineHelper.pay(activity, 3000, "月卡", 1, "cb", "", payListener);
        // The order number reaches the listener before the result, and it equals the serial number
        // of the payment the plug-in received.
        assertEquals(GPPluginApi.lastPayment.mSerialNumber, events.get(0));
        SFOnlineHelper.pay(activity, 3000, "月卡", 1, "cb", "", payListener);
        // Two pays make four events: order, result, order, result.
        assertEquals(4, events.size());
        // With no result set by the test, the plug-in answers not paid, which the layer reports
        // through onFailed.
        assertEquals("failed", events.get(1));
        // The two order numbers at indexes 0 and 2 differ, so each pay makes its own order.
        assertNotEquals(events.get(0), events.get(2));
    }

    @Test
    public void payExtendBuysWithTheGivenRate() {
        Activity activity = Start.launch().get();
        SFOnlineHelper.setRoleData(activity, "r1", "侠客", "10", "s1", "一区");
        // The rate arrives as the string "10"; 600 fen is 6 yuan, and times the count of 2 gives
        // the asserted price of 12.
        SFOnlineHelper.payExtend(activity, 600, "元宝", 2, "cb", "", "10", payListener);
        assertEquals(10f, GPPluginApi.lastPayment.mRate, 0);
        assertEquals(12f, GPPluginApi.lastPayment.mItemPrice, 0);
        // Index 1 is the result, because index 0 holds the order number.
        assertEquals("failed", events.get(1));
    }

    @Test
    public void initAnswersFailWithoutAppKey() throws Exception {
        // appKey is private, so reflection empties it on the SdkConfig singleton; the plug-in's
        // initSdk answers code 2 when the key is empty.
        Field appKey = SdkConfig.class.getDeclaredField("appKey");
        appKey.setAccessible(true);
        appKey.set(SdkConfig.getInstance(), "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SFOnlineHelper.onCreate(activity, new SFOnlineInitListener() {
            public void onResponse(String id, String message) {
                events.add(id);
            }
        });
        // The main looper is advanced 100 ms so that init callbacks posted to it have run before
        // the check.
        idle(100);
        assertEquals("[fail]", events.toString());
    }

    @Test
    public void activityCallsReachTheStubIncludingReflectiveOnes() {
        Activity activity = Start.launch().get();
        SFOnlineHelper.onActivityResult(activity, 1, Activity.RESULT_OK, new Intent());
        SFOnlineHelper.onNewIntent(activity, new Intent());
        SFOnlineHelper.onConfigurationChanged(activity, new Configuration());
        SFOnlineHelper.onRequestPermissionsResult(activity, 2, new String[]{"p"}, new int[]{0});
        assertTrue(GPPluginApi.calls.contains("onActivityResult"));
        assertTrue(GPPluginApi.calls.contains("onNewIntent"));
        // No log under the ganga tag may contain " e = ", so none of the four forwarded calls,
        // including the two not in the plug-in's call list, logged an exception.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ganga")) {
            assertTrue(item.msg, !item.msg.contains(" e = "));
        }
    }
}
