/*
 * Carries the id and name of a newly created group, both read-only through getters.
 */
package com.drariren.patient.model;

/**
 * A group just created.
 */
public class CreateGroupInfoBean {

    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
