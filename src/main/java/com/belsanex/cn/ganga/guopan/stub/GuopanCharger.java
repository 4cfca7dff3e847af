/*
 * Runs a purchase through the SDK. charge or pay stores the context and PayInfo, sets isCharge,
 * and asks the base class to create an order, passing this object as the DoAfter. afterSuccess
 * then builds a GPSDKGamePayment from the order, the PayInfo, the stored role data and a matching
 * pay point, and hands it to the SDK with PayObserver. Failures reach the PayInfo's payCallback.
 * charge or pay must run first, because afterSuccess and afterFailed read the payInfo field that
 * they set.
 */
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
    /**
     * Set by charge or pay. PayObserver casts it to Activity to post the result, so it must be an
     * Activity.
     */
    Context context;
    PayInfo payInfo;
    /**
     * A single observer instance is reused for every buy call made by this charger.
     */
    private IGPPayObsv payObserver = new PayObserver(this);

    public GuopanCharger() {
    }

    // Finds the pay point with the item's name whose price is the total price or zero
    private GuopanPayPoint findPayPoint() {
        Iterator<GuopanPayPoint> iterator = GuopanSdkData.getPayPoints().iterator();

        GuopanPayPoint payPoint;
        // Pay points are scanned in list order and the first match wins.
        do {
            // When no point matches, failure is reported through afterFailed and null is returned,
            // so the caller must stop.
            if (!iterator.hasNext()) {
                Exception notFound = new Exception("DONT FIND PAY POINT");
                this.afterFailed(notFound.getMessage(), notFound);
                payPoint = null;
                break;
            }

            payPoint = iterator.next();
            // Example: unitPrice 600 and defaultCount 2 give 1200. A point with the same item name
            // and a price of 1200 matches, and so does one with a price of 0.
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
            // The total unitPrice × defaultCount goes into SFMoney as fen and comes out through
            // valueOfRMBYuan as a float. findPayPoint instead compares the raw integer product.
            float itemPrice = SFMoney.createFromRMBFen(new BigDecimal(this.payInfo.unitPrice))
                    .multiply(new BigDecimal(this.payInfo.defaultCount)).valueOfRMBYuan().floatValue();
            GPSDKGamePayment payment = new GPSDKGamePayment();
            payment.mItemName = this.payInfo.itemName;
            payment.mPaymentDes = this.payInfo.itemName;
            payment.mItemPrice = itemPrice;
            payment.mCurrentActivity = (Activity) this.context;
            payment.mSerialNumber = order.orderId;
            payment.mReserved = this.payInfo.callbackInfo;
            // Stored role data is read here with no null check, so RoleDataRunnable or
            // SetDataRunnable must have stored it before a payment starts.
            payment.mPlayerId = GuopanSdkData.getPlayerInfo().roleId;
            payment.mPlayerNickName = GuopanSdkData.getPlayerInfo().roleName;
            payment.mServerId = GuopanSdkData.getPlayerInfo().zoneId;
            payment.mServerName = GuopanSdkData.getPlayerInfo().zoneName;
            // The lookup happens after the other fields are filled. On a miss, findPayPoint has
            // already reported the failure, so buy is simply not called.
            GuopanPayPoint payPoint = this.findPayPoint();
            if (payPoint == null) {
                return;
            }
            // The pay point's rate string is parsed with Float.parseFloat, which throws
            // NumberFormatException on non-numeric text.
            payment.mRate = Float.parseFloat(payPoint.rate);
            payment.mItemId = payPoint.itemId;
            Log.e("sfwarning", "waresid :" + payPoint.itemId);
            GPApiFactory.getGPApi().buy(payment, payObserver);
        } else {
            // Payment is refused until the init callback has set sdkReady. The refusal goes
            // through afterFailed with no exception.
            String message = "guopan sdk not init";
            Log.e("sfwarning", message);
            this.afterFailed(message, null);
        }
    }

    /**
     * Marks the request as a charge and creates an order, passing this object as the DoAfter whose
     * afterSuccess starts the payment.
     */
    public final void charge(Context context, PayInfo payInfo) {
        this.context = context;
        payInfo.isCharge = true;
        this.payInfo = payInfo;
        this.createOrder(context, payInfo, this, null);
    }

    /**
     * Same as charge but with isCharge set to false. Both paths end in the same startPayment.
     */
    public final void pay(Context context, PayInfo payInfo) {
        this.context = context;
        payInfo.isCharge = false;
        this.payInfo = payInfo;
        this.createOrder(context, payInfo, this, null);
    }

    /**
     * Failure is passed on only when the caller supplied a payCallback. The exception itself is
     * not forwarded.
     */
    public final void afterFailed(String message, Exception exception) {
        if (this.payInfo.payCallback != null) {
            this.payInfo.payCallback.onFailed(message);
        }
    }

    public final void afterSuccess(SFOrder order) {
        // Both branches call startPayment, so isCharge does not change how the payment runs here.
        if (this.payInfo.isCharge) {
            this.startPayment(order);
        } else {
            this.startPayment(order);
        }
    }
}
