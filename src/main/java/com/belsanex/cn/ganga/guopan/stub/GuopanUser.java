/*
 * Links login and logout between the GP API and the SF login listener. setUserListener stores one
 * listener in a static field, so it is shared by every instance and must be set before a login
 * result arrives. login asks the API from GPApiFactory to log in. On error code 0 it builds an
 * SFOnlineUser from the YJ_PRODUCT_CODE meta-data, the channel id, and the API's login uin and
 * token.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.util.Log;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPUserObsv;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.utils.Utils;

public final class GuopanUser {
    private static SFOnlineLoginListener loginListener;

    public GuopanUser() {
    }

    public static SFOnlineLoginListener getLoginListener() {
        return loginListener;
    }

    public final void setUserListener(Activity activity, SFOnlineLoginListener listener) {
        // Replaces any listener stored earlier.
        loginListener = listener;
    }

    public final void login(final Activity activity, final Object customParams) {
        GPApiFactory.getGPApi().login(activity, new IGPUserObsv() {
            public void onGPUserFinish(GPUserResult result) {
                if (result.mErrCode == 0) {
                    // The uin and token are read from the API only after the result reports code
                    // 0.
                    IGPApi api = GPApiFactory.getGPApi();
                    SFOnlineUser user = new SFOnlineUser(Utils.getMetaData(activity, "YJ_PRODUCT_CODE"),
                            IUtils.getChannelId(activity), api.getLoginUin(), api.getLoginToken());
                    Log.e("guopan", "login success " + user.getChannelUserId());
                    // customParams is handed back unchanged, on success and on failure alike.
                    loginListener.onLoginSuccess(user, customParams);
                } else {
                    Log.e("guopan", "login failed " + result.mErrCode);
                    // The failure text is the fixed prefix followed by the numeric code, so error
                    // code 3 gives the prefix plus "3".
                    loginListener.onLoginFailed("登录失败:" + result.mErrCode, customParams);
                }
            }
        });
    }

    public final void logout(Activity activity, Object customParams) {
        GPApiFactory.getGPApi().logout();
    }
}
