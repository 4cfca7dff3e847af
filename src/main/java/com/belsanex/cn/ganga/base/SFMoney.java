/*
 * Immutable amount stored in fen; multiply returns a new instance, and valueOfRMBYuan divides by
 * 100, so 1250 fen gives 12.5 yuan.
 */
package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

/** 以分为单位的人民币金额. */
public final class SFMoney {
	private final BigDecimal fen;

	private SFMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static SFMoney createFromRMBFen(BigDecimal fen) {
		return new SFMoney(fen);
	}

	public SFMoney multiply(BigDecimal count) {
		return new SFMoney(fen.multiply(count));
	}

	public BigDecimal valueOfRMBYuan() {
		return fen.divide(new BigDecimal(100));
	}
}
