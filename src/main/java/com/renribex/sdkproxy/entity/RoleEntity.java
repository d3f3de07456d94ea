/*
 * Role record for the SDK proxy layer: set once in the constructor and read through getters.
 * Unlike RoleInfo in the core layer, the ids and the level are ints here, so callers with text ids
 * must convert them before building one.
 */
package com.renribex.sdkproxy.entity;

public class RoleEntity {
    private int roleid;
    private String rolename;
    private int serverid;
    private String servername;
    private int rolelevel;

    public RoleEntity(int roleid, String rolename, int serverid, String servername, int rolelevel) {
        this.roleid = roleid;
        this.rolename = rolename;
        this.serverid = serverid;
        this.servername = servername;
        this.rolelevel = rolelevel;
    }

    public int getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public int getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public int getRolelevel() {
        return rolelevel;
    }
}
