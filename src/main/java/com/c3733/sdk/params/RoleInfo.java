/*
 * Role data for SDKInterface.submitRoleInfo; level and creation time are longs.
 */
package com.c3733.sdk.params;

public class RoleInfo {
	public String roleId;
	public String roleName;
	public String serverId;
	public String serverName;
	public long roleLevel;
	public long createTime;
}
