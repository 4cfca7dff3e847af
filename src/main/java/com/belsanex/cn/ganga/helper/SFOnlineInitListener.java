/*
 * Init callback carrying an id and a message, the same shape as IInitListener.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineInitListener {
	void onResponse(String id, String message);
}
