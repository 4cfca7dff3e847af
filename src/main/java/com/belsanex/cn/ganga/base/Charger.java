/*
 * Base for channel payment handlers. Subclasses implement pay and charge, and createOrder mints an
 * order id, reports it to the pay callback when one is set, then passes the order on to DoAfter.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

public abstract class Charger {
	public abstract void pay(Context context, PayInfo payInfo);

	public abstract void charge(Context context, PayInfo payInfo);

	public void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
		order(payInfo, doAfter);
	}

	// 生成唯一订单号，通知onOderNo后继续支付
	static void order(PayInfo payInfo, DoAfter doAfter) {
		// A random UUID's string form is 36 characters, and dropping its four hyphens leaves 32
		// hex characters.
		SFOrder order = new SFOrder(UUID.randomUUID().toString().replace("-", ""));
		if (payInfo.payCallback != null)
			payInfo.payCallback.onOderNo(order.orderId);
		doAfter.afterSuccess(order);
	}
}
