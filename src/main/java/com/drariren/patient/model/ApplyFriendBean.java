/*
 * Holds a friend request's id, nickname, avatar and an int status, each exposed only through a
 * getter.
 */
package com.drariren.patient.model;

/**
 * A friend request sent to the user.
 */
public class ApplyFriendBean {

    private String id;
    private String nickname;
    private String avatar;
    private int status;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }
}
