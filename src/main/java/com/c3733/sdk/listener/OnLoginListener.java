/*
 * Reports how a login ended: success with a LoginCallback, error text, or cancellation.
 */
package com.c3733.sdk.listener;

public interface OnLoginListener {
	void loginSuccess(LoginCallback loginInfo);

	void loginError(String errorMsg);

	void loginCancel();
}
