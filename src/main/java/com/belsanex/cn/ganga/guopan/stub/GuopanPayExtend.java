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

    public GuopanPayExtend(Context context, PayInfo info) {
        this.context = context;
        this.payExtendInfo = (PayExtendInfo) info;
    }

    private void startPayment(SFOrder order) {
        if (GuopanStub.isSdkReady()) {
            float itemPrice = SFMoney.createFromRMBFen(new BigDecimal(this.payExtendInfo.unitPrice))
                    .multiply(new BigDecimal(this.payExtendInfo.defaultCount)).valueOfRMBYuan().floatValue();
            GPSDKGamePayment payment = new GPSDKGamePayment();
            String itemName = this.payExtendInfo.itemName;
            payment.mItemName = itemName;
            String paymentDescription = this.payExtendInfo.itemName;
            payment.mPaymentDes = paymentDescription;
            payment.mItemPrice = itemPrice;
            Activity currentActivity = (Activity) this.context;
            payment.mCurrentActivity = currentActivity;
            String serialNumber = order.orderId;
            payment.mSerialNumber = serialNumber;
            long now = System.currentTimeMillis();
            StringBuilder itemIdBuilder = (new StringBuilder(String.valueOf(now))).append("");
            String itemId = itemIdBuilder.toString();
            payment.mItemId = itemId;
            String reserved = this.payExtendInfo.callbackInfo;
            payment.mReserved = reserved;
            GuopanSdkData.getInstance();
            String playerId = GuopanSdkData.getPlayerInfo().roleId;
            payment.mPlayerId = playerId;
            GuopanSdkData.getInstance();
            String playerNickName = GuopanSdkData.getPlayerInfo().roleName;
            payment.mPlayerNickName = playerNickName;
            GuopanSdkData.getInstance();
            String serverId = GuopanSdkData.getPlayerInfo().zoneId;
            payment.mServerId = serverId;
            GuopanSdkData.getInstance();
            String serverName = GuopanSdkData.getPlayerInfo().zoneName;
            payment.mServerName = serverName;
            String rateText = this.payExtendInfo.remain;
            float rate = Float.parseFloat(rateText);
            payment.mRate = rate;
            GPApiFactory.getGPApi().buy(payment, payObserver);
        } else {
            String tag = "sfwarning";
            String message = "guopan sdk not init";
            Log.e(tag, message);
            this.afterFailed(message, null);
        }
    }

    public final void afterFailed(String message, Exception exception) {
        if (this.payExtendInfo.payCallback != null) {
            this.payExtendInfo.payCallback.onFailed(message);
        }
    }

    public final void afterSuccess(SFOrder order) {
        boolean isCharge = this.payExtendInfo.isCharge;
        if (isCharge) {
            this.startPayment(order);
        } else {
            this.startPayment(order);
        }
    }

    public final void payExtend(Context context, PayInfo info) {
        this.context = context;
        boolean isCharge = false;
        this.payExtendInfo = (PayExtendInfo) info;
        this.payExtendInfo.isCharge = isCharge;
        this.createOrder(context, this.payExtendInfo, this, null);
    }
}
