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
        GuopanSdkData.getInstance();
        GuopanPlayerInfo playerInfo = GuopanSdkData.getPlayerInfo();
        if (playerInfo != null) {
            GPSDKPlayerInfo sdkInfo = new GPSDKPlayerInfo();
            String roleLevel = playerInfo.roleLevel;
            sdkInfo.mGameLevel = roleLevel;
            String roleId = playerInfo.roleId;
            sdkInfo.mPlayerId = roleId;
            String roleName = playerInfo.roleName;
            sdkInfo.mPlayerNickName = roleName;
            String zoneId = playerInfo.zoneId;
            sdkInfo.mServerId = zoneId;
            String zoneName = playerInfo.zoneName;
            sdkInfo.mServerName = zoneName;
            sdkInfo.mBalance = Float.valueOf(playerInfo.balance);
            String vip = playerInfo.vip;
            sdkInfo.mGameVipLevel = vip;
            String partyName = playerInfo.partyName;
            sdkInfo.mPartyName = partyName;
            sdkInfo.mType = 103;
            GPApiFactory.getGPApi().uploadPlayerInfo(sdkInfo, new ExitUploadObserver(this));
        }

        GPApiFactory.getGPApi().exit(new ExitObserver(this));
    }
}
