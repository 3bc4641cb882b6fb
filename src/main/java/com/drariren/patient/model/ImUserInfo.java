/*
 * Holds a chat participant's name, avatar, target id and the userToUser flag, all read-only; unset
 * fields stay null or false.
 */
package com.drariren.patient.model;

/**
 * Name and avatar of an IM user.
 */
public class ImUserInfo {

    private String name;
    private String avatar;
    private boolean userToUser;
    private String targetId;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isUserToUser() {
        return userToUser;
    }

    public String getTargetId() {
        return targetId;
    }
}
