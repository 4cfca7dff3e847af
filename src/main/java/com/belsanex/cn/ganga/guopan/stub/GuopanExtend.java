package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.guopan.data.GuopanPlayerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuopanExtend implements IExtend {
    public GuopanExtend() {
    }

    public static GuopanPlayerInfo parseRoleInfo(Object data) {
        GuopanPlayerInfo playerInfo;
        try {
            JSONObject json = new JSONObject((String) data);
            playerInfo = new GuopanPlayerInfo();
            if (json.has("roleId")) {
                String roleId = json.getString("roleId");
                playerInfo.roleId = roleId;
            }

            if (json.has("roleName")) {
                String roleName = json.getString("roleName");
                playerInfo.roleName = roleName;
            }

            if (json.has("roleLevel")) {
                String roleLevel = json.getString("roleLevel");
                playerInfo.roleLevel = roleLevel;
            }

            if (json.has("zoneId")) {
                String zoneId = json.getString("zoneId");
                playerInfo.zoneId = zoneId;
            }

            if (json.has("zoneName")) {
                String zoneName = json.getString("zoneName");
                playerInfo.zoneName = zoneName;
            }

            if (json.has("vip")) {
                String vip = json.getString("vip");
                playerInfo.vip = vip;
            }

            if (json.has("balance")) {
                String balance = json.getString("balance");
                playerInfo.balance = balance;
            }

            if (json.has("partyName")) {
                String partyName = json.getString("partyName");
                playerInfo.partyName = partyName;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            playerInfo = null;
        }

        return playerInfo;
    }

    public final void setData(Context context, String key, Object value) {
        ((Activity) context).runOnUiThread(new SetDataRunnable(this, key, value));
    }

    public final void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        ((Activity) context).runOnUiThread(new RoleDataRunnable(this, roleId, roleName, roleLevel, zoneId, zoneName));
    }
}
