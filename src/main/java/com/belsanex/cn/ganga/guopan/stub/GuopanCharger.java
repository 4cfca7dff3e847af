package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.IGPPayObsv;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.guopan.data.GuopanPayPoint;
import com.belsanex.cn.ganga.guopan.data.GuopanSdkData;

import java.math.BigDecimal;
import java.util.Iterator;

public final class GuopanCharger extends Charger implements DoAfter {
    Context context;
    PayInfo payInfo;
    private IGPPayObsv payObserver = new PayObserver(this);

    public GuopanCharger() {
    }

    // Finds the pay point with the item's name whose price is the total price or zero
    private GuopanPayPoint findPayPoint() {
        GuopanSdkData.getInstance();
        Iterator iterator = GuopanSdkData.getPayPoints().iterator();

        GuopanPayPoint payPoint;
        do {
            if (!iterator.hasNext()) {
                Exception notFound = new Exception("DONT FIND PAY POINT");
                this.afterFailed(notFound.getMessage(), notFound);
                payPoint = null;
                break;
            }

            payPoint = (GuopanPayPoint) iterator.next();
            int totalPrice = this.payInfo.unitPrice * this.payInfo.defaultCount;
            if (!payPoint.itemName.equals(this.payInfo.itemName) || payPoint.price != totalPrice) {
                if (!payPoint.itemName.equals(this.payInfo.itemName) || payPoint.price != 0) {
                    continue;
                }
            }
            break;
        } while (true);

        return payPoint;
    }

    private void startPayment(SFOrder order) {
        if (GuopanStub.isSdkReady()) {
            float itemPrice = SFMoney.createFromRMBFen(new BigDecimal(this.payInfo.unitPrice))
                    .multiply(new BigDecimal(this.payInfo.defaultCount)).valueOfRMBYuan().floatValue();
            GPSDKGamePayment payment = new GPSDKGamePayment();
            String itemName = this.payInfo.itemName;
            payment.mItemName = itemName;
            String paymentDescription = this.payInfo.itemName;
            payment.mPaymentDes = paymentDescription;
            payment.mItemPrice = itemPrice;
            Activity currentActivity = (Activity) this.context;
            payment.mCurrentActivity = currentActivity;
            String serialNumber = order.orderId;
            payment.mSerialNumber = serialNumber;
            String reserved = this.payInfo.callbackInfo;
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
            GuopanPayPoint payPoint = this.findPayPoint();
            if (payPoint == null) {
                return;
            }
            String rateText = payPoint.rate;
            float rate = Float.parseFloat(rateText);
            payment.mRate = rate;
            String itemId = payPoint.itemId;
            payment.mItemId = itemId;
            String tag = "sfwarning";
            StringBuilder messageBuilder = (new StringBuilder("waresid :")).append(payPoint.itemId);
            String message = messageBuilder.toString();
            Log.e(tag, message);
            GPApiFactory.getGPApi().buy(payment, payObserver);
        } else {
            String tag = "sfwarning";
            String message = "guopan sdk not init";
            Log.e(tag, message);
            this.afterFailed(message, null);
        }
    }

    public final void charge(Context context, PayInfo payInfo) {
        this.context = context;
        boolean isCharge = true;
        payInfo.isCharge = isCharge;
        this.payInfo = payInfo;
        this.createOrder(context, payInfo, this, null);
    }

    public final void pay(Context context, PayInfo payInfo) {
        this.context = context;
        boolean isCharge = false;
        payInfo.isCharge = isCharge;
        this.payInfo = payInfo;
        this.createOrder(context, payInfo, this, null);
    }

    public final void afterFailed(String message, Exception exception) {
        if (this.payInfo.payCallback != null) {
            this.payInfo.payCallback.onFailed(message);
        }
    }

    public final void afterSuccess(SFOrder order) {
        boolean isCharge = this.payInfo.isCharge;
        if (isCharge) {
            this.startPayment(order);
        } else {
            this.startPayment(order);
        }
    }
}
