/*
 * Channel settings that Gson fills from the chanel_config.json asset in MainActivity. There are no
 * setters, and Gson matches JSON keys to the field names exactly as spelled.
 */
package com.renribex.sdkproxy.entity;

/**
 * 渠道配置，由Gson从渠道配置文件读出
 */
public class ChanelConfig {
    private String appid;
    private String appkey;
    private String gameid;
    private String cpid;
    private String channelid;
    /**
     * Null when the JSON has no sdkConfig object, so callers need to check it before use.
     */
    private SdkConfig sdkConfig;

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getGameid() {
        return gameid;
    }

    public String getCpid() {
        return cpid;
    }

    public String getChannelid() {
        return channelid;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * Nested settings block; its ints default to 0 when a key is absent, and the JSON keys must
     * keep these exact spellings.
     */
    public static class SdkConfig {
        private int scrren_oritentation;
        private int assit_showing;

        public int getScrren_oritentation() {
            return scrren_oritentation;
        }

        public int getAssit_showing() {
            return assit_showing;
        }
    }
}
