package com.c3733.sdk.update;

import android.content.Intent;

import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * Stand-in for the 3733 SDK's update.jar, built into assets/c3733/sdk/resource/jars/update.jar.
 * There is no update server: it finds no newer core and reports the check done.
 */
public class UpdateCheck implements Runnable {
	public void run() {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.update.done"));
	}
}
