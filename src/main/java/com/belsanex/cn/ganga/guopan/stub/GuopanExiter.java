/*
 * Handles game exit. When role data is stored, it is uploaded with type 103, and
 * ExitUploadObserver logs the result. The SDK exit is then requested regardless, with ExitObserver
 * taking the outcome. The listener is kept in exitListener before either call.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.guopan.data.GuopanPlayerInfo;
import com.belsanex.cn.ganga.guopan.data.GuopanSdkData;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class GuopanExiter implements IExiter {
    SFOnlineExitListener exitListener;

    public GuopanExiter() {
    }

    public final void exit(Activity activity, SFOnlineExitListener exitListener) {
        this.exitListener = exitListener;
        GuopanPlayerInfo playerInfo = GuopanSdkData.getPlayerInfo();
        // Without stored role data the upload is skipped, but the exit still goes ahead.
        if (playerInfo != null) {
            GPSDKPlayerInfo sdkInfo = new GPSDKPlayerInfo();
            sdkInfo.mGameLevel = playerInfo.roleLevel;
            sdkInfo.mPlayerId = playerInfo.roleId;
            sdkInfo.mPlayerNickName = playerInfo.roleName;
            sdkInfo.mServerId = playerInfo.zoneId;
            sdkInfo.mServerName = playerInfo.zoneName;
            // balance is a string. Float.valueOf throws if it is null or not numeric.
            sdkInfo.mBalance = Float.valueOf(playerInfo.balance);
            sdkInfo.mGameVipLevel = playerInfo.vip;
            sdkInfo.mPartyName = playerInfo.partyName;
            sdkInfo.mType = 103;
            GPApiFactory.getGPApi().uploadPlayerInfo(sdkInfo, new ExitUploadObserver(this));
        }

        // Exit is requested right after the upload call, without waiting for the upload result.
        GPApiFactory.getGPApi().exit(new ExitObserver(this));
    }
}
