/*
 * Shows a short toast, using the context held by the GameSDK singleton.
 */
package com.c3733.sdk.utils;

import android.widget.Toast;

import com.c3733.sdk.GameSDK;

public final class ToastUtil {
	public static void showShortToast(String msg) {
		Toast.makeText(GameSDK.defaultSDK().getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
