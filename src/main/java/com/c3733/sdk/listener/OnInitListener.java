/*
 * Receives the outcome of SDK init: success, or failure with its message.
 */
package com.c3733.sdk.listener;

public interface OnInitListener {
	void initSuccess();

	void initFailure(String errorMsg);
}
