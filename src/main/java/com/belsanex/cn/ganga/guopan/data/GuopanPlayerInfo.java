/*
 * Mutable player and role fields, all strings. balance starts as "0" and every other field starts
 * null.
 */
package com.belsanex.cn.ganga.guopan.data;

public final class GuopanPlayerInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String zoneId;
    public String zoneName;
    public String vip;
    public String balance = "0";
    public String partyName;
}
