/*
 * Stores the role data given to GuopanExtend.setRoleData as the shared player info and uploads it
 * to the SDK with type 100. EnterGameUploadObserver logs the result. It runs on the activity's UI
 * thread through runOnUiThread.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.belsanex.cn.ganga.guopan.data.GuopanPlayerInfo;
import com.belsanex.cn.ganga.guopan.data.GuopanSdkData;

final class RoleDataRunnable implements Runnable {
    private GuopanExtend extend;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String zoneId;
    private final String zoneName;

    RoleDataRunnable(GuopanExtend extend, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        this.extend = extend;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
    }

    public final void run() {
        // A new object replaces any stored player info, so vip, balance and partyName from earlier
        // create-role or level-up data are not carried over.
        GuopanPlayerInfo playerInfo = new GuopanPlayerInfo();
        playerInfo.roleId = this.roleId;
        playerInfo.roleName = this.roleName;
        playerInfo.roleLevel = this.roleLevel;
        playerInfo.zoneId = this.zoneId;
        playerInfo.zoneName = this.zoneName;
        GuopanSdkData.setPlayerInfo(playerInfo);
        GPSDKPlayerInfo sdkInfo = new GPSDKPlayerInfo();
        sdkInfo.mGameLevel = playerInfo.roleLevel;
        sdkInfo.mPlayerId = playerInfo.roleId;
        sdkInfo.mPlayerNickName = playerInfo.roleName;
        sdkInfo.mServerId = playerInfo.zoneId;
        sdkInfo.mServerName = playerInfo.zoneName;
        // balance is not among the constructor arguments, so it keeps GuopanPlayerInfo's initial
        // value, which Float.valueOf must be able to parse.
        sdkInfo.mBalance = Float.valueOf(playerInfo.balance);
        sdkInfo.mGameVipLevel = playerInfo.vip;
        sdkInfo.mPartyName = playerInfo.partyName;
        // Type 100 is used for entering the game. Create role uses 102, level up 101 and exit 103.
        sdkInfo.mType = 100;
        GPApiFactory.getGPApi().uploadPlayerInfo(sdkInfo, new EnterGameUploadObserver(this));
    }
}
