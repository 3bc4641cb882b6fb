/*
 * Read-only record of a user: nickname, avatar, user id and an int applyStatus, each exposed only
 * by a getter.
 */
package com.drariren.patient.model;

/**
 * A user found to add as a friend.
 */
public class AddPatientFriendBean {

    private String nickname;
    private String avatar;
    private int applyStatus;
    private String userId;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getUserId() {
        return userId;
    }
}
