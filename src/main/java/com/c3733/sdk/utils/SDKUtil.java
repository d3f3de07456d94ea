/*
 * Sends and reads init-failure broadcasts: initFailure puts the text under "msg", and
 * getInitFailureMessage reads it back, giving null for a null bundle.
 */
package com.c3733.sdk.utils;

import android.content.Intent;
import android.os.Bundle;

public final class SDKUtil {
	public static void initFailure(String msg) {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.init.failure").putExtra("msg", msg));
	}

	public static String getInitFailureMessage(Bundle bundle) {
		return bundle == null ? null : bundle.getString("msg");
	}
}
