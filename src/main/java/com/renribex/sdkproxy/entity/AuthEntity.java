/*
 * Login result that the SDK passes to SdkLoginListener.onLoginSuccess, as a bean with getters and
 * setters. MainActivity reads only open and openContent: when open is true it loads the game page,
 * and otherwise it shows openContent in a toast.
 */
package com.renribex.sdkproxy.entity;

public class AuthEntity {
    private String gameUid;
    private String gameid;
    private String channel;
    /**
     * Defaults to false, so an entity that never has it set counts as closed.
     */
    private boolean open;
    private String openContent;

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getOpenContent() {
        return openContent;
    }

    public void setOpenContent(String openContent) {
        this.openContent = openContent;
    }
}
