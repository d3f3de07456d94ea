/*
 * Process-wide static settings for the channel SDK; every field except LOGIN_HOST starts as null.
 */
package com.renribex.sdkproxy.config;

public class GameConfig {
    public static String APPID;
    public static String APPKEY;
    public static String GAMEID;
    public static String CPID;
    public static String CHANNEL_ID;
    public static String UID;
    public static String LOGIN_HOST = "https://login-api.example"; // 游戏登录服务器
}
