/*
 * Called on sign-out; GameSDKTest sees GameSDK.logout() run it.
 */
package com.c3733.sdk.listener;

public interface OnLogoutNotifyListener {
	void onLogout();
}
