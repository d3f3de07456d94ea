/*
 * Account data for a successful login, passed to OnLoginListener.loginSuccess.
 */
package com.c3733.sdk.listener;

public class LoginCallback {
	public String mem_id;
	public String user_token;
}
