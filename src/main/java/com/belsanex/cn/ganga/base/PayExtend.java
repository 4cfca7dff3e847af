/*
 * Base for extended-payment handlers. Its createOrder reuses Charger.order, so both payment paths
 * mint order ids the same way.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public abstract class PayExtend {
	public abstract void payExtend(Context context, PayInfo info);

	public void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
		Charger.order(payInfo, doAfter);
	}
}
