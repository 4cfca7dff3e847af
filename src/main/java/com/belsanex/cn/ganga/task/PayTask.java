/*
 * Starts a payment through the pay stub that GangaTask returns for the context, passing the
 * PayInfo unchanged.
 */
package com.belsanex.cn.ganga.task;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class PayTask implements Runnable {
	private GangaTask owner;
	private final Context context;
	private final PayInfo payInfo;

	PayTask(GangaTask object, Context context,
		PayInfo payInfo) {
		owner = object;
		this.context = context;
		this.payInfo = payInfo;
	}

	/**
	 * The log call sits outside the try, so it is written even when getPayStub or pay then throws.
	 * Only those two calls are guarded.
	 */
	public final void run() {
		Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.PAY));
		try {
			owner.getPayStub(context).pay(context, payInfo);
		} catch (Exception e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.PAY))).append(" e = ").append(e.toString()).toString());
		}
	}
}
