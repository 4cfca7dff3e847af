/*
 * PayInfo plus one extra string, remain, which SFOnlineHelper.payExtend fills in.
 */
package com.belsanex.cn.ganga.base;

public class PayExtendInfo extends PayInfo {
	public String remain;
}
