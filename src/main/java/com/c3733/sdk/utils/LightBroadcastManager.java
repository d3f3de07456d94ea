/*
 * In-process broadcast registry that maps each action string to a list of receivers. sendBroadcast
 * calls receivers directly when it runs on the main thread, and otherwise posts a
 * BroadcastDispatchTask to the main looper, so receivers always run on the main thread. init
 * stores the application context passed to receivers and clears every registration.
 */
package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LightBroadcastManager {
	private static LightBroadcastManager instance = new LightBroadcastManager();
	Context appContext;
	private HashMap<String, List<BroadcastReceiver>> receivers;

	private LightBroadcastManager() {
		this.receivers = new HashMap<>();
	}

	public static LightBroadcastManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.appContext = context.getApplicationContext();
		// Anything registered before init is dropped, so callers must register after calling it.
		this.receivers.clear();
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (filter == null || receiver == null) {
			return;
		}
		// A receiver filtered for several actions is added to each action's list. Registering it
		// twice adds it twice, and it is then called twice for each broadcast.
		Iterator<String> it = filter.actionsIterator();
		while (it.hasNext()) {
			String action = it.next();
			List<BroadcastReceiver> receiverList = this.receivers.get(action);
			if (receiverList == null) {
				receiverList = new ArrayList<>();
				this.receivers.put(action, receiverList);
			}
			receiverList.add(receiver);
		}
	}

	public void sendBroadcast(Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// Intents with a null or empty action, or with no registered receivers, are dropped
		// without any notice.
		List<BroadcastReceiver> receivers = this.receivers.get(action);
		if (receivers == null) {
			return;
		}
		if (receivers.isEmpty()) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			for (BroadcastReceiver receiver : receivers) {
				receiver.onReceive(this.appContext, intent);
			}
		} else {
			Handler uiHandler = new Handler(Looper.getMainLooper());
			// The live list is handed to the task, so registrations that change before the post
			// runs are seen by the task.
			uiHandler.post(new BroadcastDispatchTask(this, receivers, intent));
		}
	}

	/**
	 * Removes one entry per action list. Lists that become empty stay in the map, which
	 * sendBroadcast treats as no receivers.
	 */
	public void unregisterReceiver(BroadcastReceiver receiver) {
		Iterator<String> it = this.receivers.keySet().iterator();
		while (it.hasNext()) {
			String action = it.next();
			List<BroadcastReceiver> receiverList = this.receivers.get(action);
			if (receiverList != null && !receiverList.isEmpty()) {
				receiverList.remove(receiver);
			}
		}
	}
}
