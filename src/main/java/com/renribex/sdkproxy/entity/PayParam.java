/*
 * Payment request for the SDK proxy layer. The constructor sets all five fields, and only getters
 * follow, so the values can't change afterwards. Every value is a String, money included.
 */
package com.renribex.sdkproxy.entity;

public class PayParam {
    private String money;
    private String productname;
    private String attach;
    private String roleid;
    private String serverid;

    /**
     * No value is checked, so nulls are stored as given.
     */
    public PayParam(String money, String productname, String attach, String roleid, String serverid) {
        this.money = money;
        this.productname = productname;
        this.attach = attach;
        this.roleid = roleid;
        this.serverid = serverid;
    }

    public String getMoney() {
        return money;
    }

    public String getProductname() {
        return productname;
    }

    public String getAttach() {
        return attach;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getServerid() {
        return serverid;
    }
}
