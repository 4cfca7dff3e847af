/*
 * Shared SDK data. A lazily built singleton holds the app id and key read from SdkConfig, a static
 * slot holds the current player info, and a static pay-point list is parsed once from a bundled
 * JSON asset. The singleton and the list are built under the class lock. The player slot is a
 * plain static field with no locking.
 */
package com.belsanex.cn.ganga.guopan.data;

import com.veltevio.sdkf.config.SdkConfig;
import com.veltevio.sdkf.util.ContextHolder;
import com.veltevio.sdkf.util.IoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class GuopanSdkData {
    private static final String PAY_POINTS_FILE = "guopan_paypoints.json";
    private static GuopanSdkData instance;
    private static GuopanPlayerInfo playerInfo;
    private static List<GuopanPayPoint> payPoints;
    public final String appId;
    public final String appSecret;

    private GuopanSdkData() {
        appId = SdkConfig.getInstance().getAppId();
        appSecret = SdkConfig.getInstance().getAppKey();
    }

    /**
     * Synchronized, so two first callers cannot build two instances that each read SdkConfig.
     */
    public static synchronized GuopanSdkData getInstance() {
        if (instance == null) {
            instance = new GuopanSdkData();
        }
        return instance;
    }

    public static GuopanPlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Stores the reference as given. getPlayerInfo returns null until this is called.
     */
    public static void setPlayerInfo(GuopanPlayerInfo info) {
        playerInfo = info;
    }

    // 计费点配置在assets/guopan_paypoints.json中
    public static synchronized List<GuopanPayPoint> getPayPoints() {
        if (payPoints == null) {
            // The list is assigned before parsing starts. If the asset is missing or malformed,
            // the caught exception leaves the list empty or partly filled. Later calls see a
            // non-null list and return it without parsing again.
            payPoints = new ArrayList<GuopanPayPoint>();
            try {
                JSONArray array = new JSONArray(IoUtil.readString(
                        ContextHolder.getContext().getAssets().open(PAY_POINTS_FILE), "utf-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    GuopanPayPoint payPoint = new GuopanPayPoint();
                    payPoint.itemName = json.getString("itemName");
                    // getInt throws when price is absent or not numeric, which ends the loop and
                    // keeps the entries already added.
                    payPoint.price = json.getInt("price");
                    payPoint.rate = json.getString("rate");
                    payPoint.itemId = json.getString("itemId");
                    payPoints.add(payPoint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return payPoints;
    }
}
