/*
 * Exit callback. ExitObserver calls onSDKExit with true only for result code 0.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onSDKExit(boolean canExit);

	void onNoExiterProvide();
}
