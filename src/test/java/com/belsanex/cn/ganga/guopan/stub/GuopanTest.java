/*
 * Tests the Guopan channel code: finding a pay point from an item name and a price, reading role
 * JSON into GuopanPlayerInfo, and mapping an exit result to the game's exit listener. The pays
 * rely on role data set just before them. They also rely on the plug-in recording each buy and its
 * last payment.
 */
package com.belsanex.cn.ganga.guopan.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.belsanex.cn.ganga.guopan.data.GuopanPlayerInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.ralsanex.jxqy.RunningApp;
import com.ralsanex.jxqy.Start;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.plugin.GPPluginApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GuopanTest extends RunningApp {
    @Test
    public void payPointFoundByNameAndPriceOrZeroPrice() {
        Activity activity = Start.launch().get();
        SFOnlineHelper.setRoleData(activity, "r1", "侠客", "10", "s1", "一区");
        // 1500 fen is 15 yuan, and times the count of 2 gives the asserted price of 30; a null
        // listener is accepted.
        SFOnlineHelper.pay(activity, 1500, "月卡", 2, "cb", "", null);
        assertEquals("jxqy_yueka", GPPluginApi.lastPayment.mItemId);
        assertEquals(30f, GPPluginApi.lastPayment.mItemPrice, 0);
        // A second item name resolves to its own item id.
        SFOnlineHelper.pay(activity, 600, "元宝", 1, "cb", "", null);
        assertEquals("jxqy_yuanbao", GPPluginApi.lastPayment.mItemId);
        final List<String> failed = new ArrayList<String>();
        // At 100 fen, 月卡 matches no pay point, so the listener gets the failure message and no buy
        // is made.
        SFOnlineHelper.pay(activity, 100, "月卡", 1, "cb", "", new SFOnlinePayResultListener() {
            public void onSuccess(String message) {
            }

            public void onFailed(String message) {
                failed.add(message);
            }

            public void onOderNo(String orderId) {
            }
        });
        assertEquals("[DONT FIND PAY POINT]", failed.toString());
        // Only the two matched pays reached buy.
        assertEquals(2, Collections.frequency(GPPluginApi.calls, "buy"));
    }

    @Test
    public void roleInfoKeepsDefaultsForMissingFields() {
        // The JSON gives only roleId and vip, so the other fields keep their defaults: roleName
        // stays null and balance stays "0".
        GuopanPlayerInfo info = GuopanExtend.parseRoleInfo("{\"roleId\":\"r1\",\"vip\":\"3\"}");
        assertEquals("r1", info.roleId);
        assertEquals("3", info.vip);
        assertNull(info.roleName);
        assertEquals("0", info.balance);
        // Input that is not JSON gives null rather than an exception.
        assertNull(GuopanExtend.parseRoleInfo("not json"));
    }

    @Test
    public void exitResultOtherThanZeroKeepsTheGame() {
        final List<Boolean> answers = new ArrayList<Boolean>();
        GuopanExiter exiter = new GuopanExiter();
        exiter.exitListener = new SFOnlineExitListener() {
            public void onSDKExit(boolean canExit) {
                answers.add(canExit);
            }

            public void onNoExiterProvide() {
            }
        };
        GPExitResult result = new GPExitResult();
        // Any code other than 0 means the game keeps running; here 1 makes the listener get
        // onSDKExit(false).
        result.mResultCode = 1;
        // ExitObserver passes the plug-in's exit result to the exiter's exitListener.
        new ExitObserver(exiter).onExitFinish(result);
        assertEquals("[false]", answers.toString());
    }
}
