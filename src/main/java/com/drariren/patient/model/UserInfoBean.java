/*
 * Profile of the logged-in user, read through getters. The avatar is the only field with a setter,
 * so it alone can be replaced in memory without refilling the profile. scoreAmount is kept as a
 * string and maritalStatus as an int code.
 */
package com.drariren.patient.model;

/**
 * The logged-in user's profile.
 */
public class UserInfoBean {

    private String userId;
    private String channelId;
    private String avatar;
    private String nickname;
    private String scoreAmount;
    private String mobile;
    private int maritalStatus;

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getScoreAmount() {
        return scoreAmount;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }
}
