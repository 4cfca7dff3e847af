/*
 * Runs an extended payment by handing the Context and PayExtendInfo straight to
 * GangaTask.payExtend. Unlike PayTask, it does not fetch a pay stub here.
 */
package com.belsanex.cn.ganga.task;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class PayExtendTask implements Runnable {
	private GangaTask owner;
	private final Context context;
	private final PayExtendInfo payExtendInfo;

	PayExtendTask(GangaTask object, Context context,
		PayExtendInfo payExtendInfo) {
		owner = object;
		this.context = context;
		this.payExtendInfo = payExtendInfo;
	}

	/**
	 * A tag message is logged first. Any Exception thrown inside payExtend is caught and logged
	 * with its toString, so the caller of run does not see it.
	 */
	public final void run() {
		try {
			Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.PAY_EXTEND));
			owner.payExtend(context, payExtendInfo);
		} catch (Exception e) {
			Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.PAY_EXTEND))).append(" e = ").append(e.toString()).toString());
		}
	}
}
