/*
 * Plain holder of app, agent and client identifiers, as public mutable fields.
 */
package com.c3733.sdk.entity;

public class MetaData {
	public int appid;
	public String agentid;
	public int clientId;
	public String clientKey;
}
