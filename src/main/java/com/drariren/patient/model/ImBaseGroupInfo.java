package com.drariren.patient.model;

/**
 * Name and avatar of an IM group.
 */
public class ImBaseGroupInfo {

    private String groupName;
    private String groupAvatar;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }
}
