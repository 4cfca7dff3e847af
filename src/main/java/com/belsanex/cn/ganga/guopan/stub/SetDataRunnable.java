/*
 * Handles keys passed to GuopanExtend.setData. For "createrole" and "levelup" it parses the JSON
 * data into player info, stores it in GuopanSdkData and uploads it with type 102 or 101, and the
 * matching observer logs the result. Any other key does nothing.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.belsanex.cn.ganga.guopan.data.GuopanPlayerInfo;
import com.belsanex.cn.ganga.guopan.data.GuopanSdkData;

final class SetDataRunnable implements Runnable {
    private GuopanExtend extend;
    private final String dataType;
    private final Object data;

    SetDataRunnable(GuopanExtend extend, String dataType, Object data) {
        this.extend = extend;
        this.dataType = dataType;
        this.data = data;
    }

    public final void run() {
        // The key match is exact and case-sensitive, and dataType must not be null.
        if (this.dataType.equals("createrole")) {
            // data must be valid JSON text for parseRoleInfo. The parsed info replaces the stored
            // player info before the upload.
            GuopanPlayerInfo playerInfo = GuopanExtend.parseRoleInfo(this.data);
            GuopanSdkData.setPlayerInfo(playerInfo);
            GPSDKPlayerInfo sdkInfo = new GPSDKPlayerInfo();
            sdkInfo.mGameLevel = playerInfo.roleLevel;
            sdkInfo.mPlayerId = playerInfo.roleId;
            sdkInfo.mPlayerNickName = playerInfo.roleName;
            sdkInfo.mServerId = playerInfo.zoneId;
            sdkInfo.mServerName = playerInfo.zoneName;
            // The JSON must carry balance as a numeric string, e.g. "12.5", or Float.valueOf
            // throws.
            sdkInfo.mBalance = Float.valueOf(playerInfo.balance);
            sdkInfo.mGameVipLevel = playerInfo.vip;
            sdkInfo.mPartyName = playerInfo.partyName;
            sdkInfo.mType = 102;
            GPApiFactory.getGPApi().uploadPlayerInfo(sdkInfo, new CreateRoleUploadObserver(this));
        }

        // Checked as a separate if rather than else-if. The two keys cannot both match, so at most
        // one upload happens per run.
        if (this.dataType.equals("levelup")) {
            GuopanPlayerInfo playerInfo = GuopanExtend.parseRoleInfo(this.data);
            GuopanSdkData.setPlayerInfo(playerInfo);
            GPSDKPlayerInfo sdkInfo = new GPSDKPlayerInfo();
            sdkInfo.mGameLevel = playerInfo.roleLevel;
            sdkInfo.mPlayerId = playerInfo.roleId;
            sdkInfo.mPlayerNickName = playerInfo.roleName;
            sdkInfo.mServerId = playerInfo.zoneId;
            sdkInfo.mServerName = playerInfo.zoneName;
            sdkInfo.mBalance = Float.valueOf(playerInfo.balance);
            sdkInfo.mGameVipLevel = playerInfo.vip;
            sdkInfo.mPartyName = playerInfo.partyName;
            // Type 101 marks a level-up, versus 102 above for role creation.
            sdkInfo.mType = 101;
            GPApiFactory.getGPApi().uploadPlayerInfo(sdkInfo, new LevelUpUploadObserver(this));
        }

    }
}
