/*
 * One pay point entry, as GuopanSdkData.getPayPoints parses it from JSON.
 */
package com.belsanex.cn.ganga.guopan.data;

public final class GuopanPayPoint {
    public String itemName;
    // 价格，单位分；0表示任意价格
    public int price;
    public String rate;
    public String itemId;
}
