/*
 * Carries the id, name and avatar of one chat group as read-only strings; with no setters, nothing
 * in the class changes them once they are filled.
 */
package com.drariren.patient.model;

/**
 * Base info of an IM group.
 */
public class ImBaseGroupBean {

    private String groupId;
    private String groupName;
    private String groupAvatar;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }
}
