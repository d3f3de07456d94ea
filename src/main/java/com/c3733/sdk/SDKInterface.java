/*
 * Contract for the core class that DexLoader.loadCoreApi creates by reflection; login, pay and
 * exit report their outcomes through the listeners passed in.
 */
package com.c3733.sdk;

import android.app.Activity;

import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;

/**
 * The SDK's core, loaded from core.jar
 */
public interface SDKInterface {
	void init();

	void onInitComplete();

	void login(Activity activity, OnLoginListener listener);

	void logout();

	void pay(Activity activity, PayParams params, OnPaymentListener listener);

	void exit(Activity activity, OnExitListener listener);

	/**
	 * An open-ended hook selected by tag with any number of arguments; the implementation decides
	 * what each tag means.
	 */
	Object extend(String tag, Object... params);

	void submitRoleInfo(RoleInfo roleInfo);
}
