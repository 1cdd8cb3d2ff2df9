/*
 * Fixed account ids that a login returns.
 */
package com.sjjh.utils;

/**
 * Stand-in for the JuHe sign-in and billing SDK: the account a login answers with.
 */
public class JuHeUserInfo {
    private final String juheUserid;
    private final String juheToken;
    private final String channelUserid;

    public JuHeUserInfo(String juheUserid, String juheToken, String channelUserid) {
        this.juheUserid = juheUserid;
        this.juheToken = juheToken;
        this.channelUserid = channelUserid;
    }

    public String getJuhe_userid() {
        return juheUserid;
    }

    public String getJuhe_token() {
        return juheToken;
    }

    public String getChannel_userid() {
        return channelUserid;
    }
}
