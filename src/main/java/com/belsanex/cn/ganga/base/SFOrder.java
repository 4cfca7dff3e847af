/*
 * Immutable holder for one order id, handed to DoAfter.afterSuccess.
 */
package com.belsanex.cn.ganga.base;

public final class SFOrder {
	public final String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
