/*
 * Single-method callback that receives an id and a message string.
 */
package com.belsanex.cn.ganga.base;

public interface IInitListener {
	void onResponse(String id, String message);
}
