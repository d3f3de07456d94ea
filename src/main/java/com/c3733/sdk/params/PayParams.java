/*
 * Payment request for SDKInterface.pay; the constructor fills every field, and the fields stay
 * public and mutable.
 */
package com.c3733.sdk.params;

public class PayParams {
	/**
	 * money is held as text while gameMoney is a double, so the two are formatted and passed
	 * separately.
	 */
	public String money;
	public double gameMoney;
	public String productName;
	public String orderID;
	public String role;
	public String server;

	public PayParams(String money, double gameMoney, String productName, String orderID, String role, String server) {
		this.money = money;
		this.gameMoney = gameMoney;
		this.productName = productName;
		this.orderID = orderID;
		this.role = role;
		this.server = server;
	}
}
