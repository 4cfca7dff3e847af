/*
 * Reports an order's outcome: the SFOrder on success, or a message and exception on failure.
 */
package com.belsanex.cn.ganga.base;

public interface DoAfter {
	void afterSuccess(SFOrder order);

	void afterFailed(String message, Exception exception);
}
