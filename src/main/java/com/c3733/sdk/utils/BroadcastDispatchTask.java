/*
 * Runnable that hands one Intent to each receiver in a list, in list order, passing the manager's
 * application context to each.
 */
package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.List;

/**
 * Delivers on the main looper a broadcast sent from another thread
 */
final class BroadcastDispatchTask implements Runnable {
	private final LightBroadcastManager manager;
	private final List<BroadcastReceiver> receivers;
	private final Intent intent;

	BroadcastDispatchTask(LightBroadcastManager manager, List<BroadcastReceiver> receivers, Intent intent) {
		this.manager = manager;
		this.receivers = receivers;
		this.intent = intent;
	}

	/**
	 * Delivers on whatever thread runs the task; if a receiver throws, the receivers after it in
	 * the list get nothing.
	 */
	public final void run() {
		for (BroadcastReceiver receiver : receivers) {
			receiver.onReceive(manager.appContext, intent);
		}
	}
}
