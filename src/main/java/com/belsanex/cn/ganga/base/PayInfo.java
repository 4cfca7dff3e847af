/*
 * Plain mutable holder for one payment request. SFOnlineHelper.fill sets every field except
 * isCharge, which stays false.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
	public int unitPrice;
	public int defaultCount;
	public String itemName;
	public String callbackInfo;
	public String callbackUrl;
	public boolean isCharge;
	public SFOnlinePayResultListener payCallback;
}
