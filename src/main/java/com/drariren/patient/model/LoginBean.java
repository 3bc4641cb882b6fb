package com.drariren.patient.model;

/**
 * The session a login returns: API token, IM token and ids.
 */
public class LoginBean {

    private String token;
    private String rcToken;
    private String rcId;
    private String channelId;

    public String getToken() {
        return token;
    }

    public String getRcToken() {
        return rcToken;
    }

    public String getRcId() {
        return rcId;
    }

    public String getChannelId() {
        return channelId;
    }
}
