/*
 * Runs a payment described by a PayExtendInfo. payExtend stores the context and info, sets
 * isCharge to false, and creates an order with this object as the DoAfter. afterSuccess then
 * builds a GPSDKGamePayment from the info and the stored role data and sends it to the SDK with
 * PayExtendObserver. Failures go to the info's payCallback. Unlike GuopanCharger, it does no
 * pay-point lookup: the item id is generated and the rate comes from the info.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.IGPPayObsv;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.guopan.data.GuopanSdkData;

import java.math.BigDecimal;

public final class GuopanPayExtend extends PayExtend implements DoAfter {
    private IGPPayObsv payObserver = new PayExtendObserver(this);
    Context context;
    PayExtendInfo payExtendInfo;

    /**
     * info must be a PayExtendInfo, or the cast throws ClassCastException. payExtend sets both
     * fields again.
     */
    public GuopanPayExtend(Context context, PayInfo info) {
        this.context = context;
        this.payExtendInfo = (PayExtendInfo) info;
    }

    private void startPayment(SFOrder order) {
        if (GuopanStub.isSdkReady()) {
            float itemPrice = SFMoney.createFromRMBFen(new BigDecimal(this.payExtendInfo.unitPrice))
                    .multiply(new BigDecimal(this.payExtendInfo.defaultCount)).valueOfRMBYuan().floatValue();
            GPSDKGamePayment payment = new GPSDKGamePayment();
            payment.mItemName = this.payExtendInfo.itemName;
            payment.mPaymentDes = this.payExtendInfo.itemName;
            payment.mItemPrice = itemPrice;
            payment.mCurrentActivity = (Activity) this.context;
            payment.mSerialNumber = order.orderId;
            // The item id is the current time in milliseconds, so calls in different milliseconds
            // get different ids.
            payment.mItemId = String.valueOf(System.currentTimeMillis());
            payment.mReserved = this.payExtendInfo.callbackInfo;
            payment.mPlayerId = GuopanSdkData.getPlayerInfo().roleId;
            payment.mPlayerNickName = GuopanSdkData.getPlayerInfo().roleName;
            payment.mServerId = GuopanSdkData.getPlayerInfo().zoneId;
            payment.mServerName = GuopanSdkData.getPlayerInfo().zoneName;
            // The rate is parsed from the info's remain string. A null or non-numeric value
            // throws.
            payment.mRate = Float.parseFloat(this.payExtendInfo.remain);
            GPApiFactory.getGPApi().buy(payment, payObserver);
        } else {
            // Payment is refused until the init callback has set sdkReady, and the refusal is
            // reported through afterFailed.
            String message = "guopan sdk not init";
            Log.e("sfwarning", message);
            this.afterFailed(message, null);
        }
    }

    public final void afterFailed(String message, Exception exception) {
        if (this.payExtendInfo.payCallback != null) {
            this.payExtendInfo.payCallback.onFailed(message);
        }
    }

    public final void afterSuccess(SFOrder order) {
        // payExtend sets isCharge to false, and both branches call startPayment anyway.
        if (this.payExtendInfo.isCharge) {
            this.startPayment(order);
        } else {
            this.startPayment(order);
        }
    }

    public final void payExtend(Context context, PayInfo info) {
        this.context = context;
        this.payExtendInfo = (PayExtendInfo) info;
        this.payExtendInfo.isCharge = false;
        this.createOrder(context, this.payExtendInfo, this, null);
    }
}
