package com.veltevio.sdkf.config;

import android.content.res.AssetManager;

import com.veltevio.sdkf.common.StreamReader;
import com.veltevio.sdkf.util.ContextHolder;
import com.veltevio.sdkf.util.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class SdkConfig {
    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile SdkConfig instance = null;
    private GameSource gameSource = GameSource.NORMAL;
    private String appId = "";
    private String appKey = "";
    private int sdkType = 0;

    private SdkConfig() {
        loadConfig();
    }

    public static SdkConfig getInstance() {
        if (null == instance) {
            synchronized (SdkConfig.class) {
                if (null == instance) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure is only logged; the fields then keep NORMAL, empty strings and 0.
     */
    private void loadConfig() {
        try {
            AssetManager am = ContextHolder.getContext().getApplicationContext().getAssets();
            final String assetName = StreamReader.read(new ByteArrayInputStream("er]qfi]f{lcoka]amldke,hqml".getBytes()));
            InputStream is = am.open(assetName);
            if (null != is) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(IoUtil.readString(is, "utf-8"));
                } catch (Exception e) {
                    is = ContextHolder.getContext().getApplicationContext().getAssets().open(assetName);
                    try {
                        jo = new JSONObject(StreamReader.read(is));
                    } finally {
                        is.close();
                    }
                }
                // A game_source outside 0..2 throws ArrayIndexOutOfBoundsException, caught below,
                // and leaves every field at its default because gameSource is assigned first.
                gameSource = GameSource.values()[jo.optInt("game_source", 0)];
                appId = jo.optString("app_id");
                appKey = jo.optString("app_key");
                sdkType = jo.optInt("sdk_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GameSource getGameSource() {
        return gameSource;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getSdkType() {
        return this.sdkType;
    }

    public enum GameSource {
        NORMAL, PPTV, WDJ
    }
}
