/*
 * Forwards onRestart to the activity's stub from GangaTask, with no logging or exception handling,
 * so exceptions reach the caller of run.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;

final class RestartTask implements Runnable {
	private GangaTask owner;
	private final Activity activity;

	RestartTask(GangaTask object, Activity activity) {
		owner = object;
		this.activity = activity;
	}

	public final void run() {
		owner.getStub(activity).onRestart(activity);
	}
}
