/*
 * Entry point for role data from the game. setData and setRoleData pass their arguments to
 * SetDataRunnable or RoleDataRunnable on the activity's UI thread. Those runnables store the role
 * info in GuopanSdkData and upload it to the SDK. parseRoleInfo turns the JSON string that
 * SetDataRunnable receives into a GuopanPlayerInfo.
 */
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

    /**
     * Copies only the keys present in the JSON, all as strings, and leaves absent fields at their
     * defaults. For example, {"roleId":"7"} sets only roleId, while text that is not JSON returns
     * null.
     */
    public static GuopanPlayerInfo parseRoleInfo(Object data) {
        GuopanPlayerInfo playerInfo;
        try {
            // data must be a String. Any other type throws ClassCastException, which is not caught
            // here.
            JSONObject json = new JSONObject((String) data);
            playerInfo = new GuopanPlayerInfo();
            if (json.has("roleId")) {
                playerInfo.roleId = json.getString("roleId");
            }

            if (json.has("roleName")) {
                playerInfo.roleName = json.getString("roleName");
            }

            if (json.has("roleLevel")) {
                playerInfo.roleLevel = json.getString("roleLevel");
            }

            if (json.has("zoneId")) {
                playerInfo.zoneId = json.getString("zoneId");
            }

            if (json.has("zoneName")) {
                playerInfo.zoneName = json.getString("zoneName");
            }

            if (json.has("vip")) {
                playerInfo.vip = json.getString("vip");
            }

            if (json.has("balance")) {
                playerInfo.balance = json.getString("balance");
            }

            if (json.has("partyName")) {
                playerInfo.partyName = json.getString("partyName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            playerInfo = null;
        }

        return playerInfo;
    }

    /**
     * context must be an Activity. runOnUiThread runs the work at once when called on the UI
     * thread and posts it otherwise.
     */
    public final void setData(Context context, String key, Object value) {
        ((Activity) context).runOnUiThread(new SetDataRunnable(this, key, value));
    }

    /**
     * Used for entering the game. RoleDataRunnable stores only these five fields and uploads them
     * with type 100.
     */
    public final void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        ((Activity) context).runOnUiThread(new RoleDataRunnable(this, roleId, roleName, roleLevel, zoneId, zoneName));
    }
}
