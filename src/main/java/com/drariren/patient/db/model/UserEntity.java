package com.drariren.patient.db.model;

/**
 * Row of the user table: a doctor's RongCloud id with the follow-up ids stored for it.
 */
public class UserEntity {
    private String rc_id;
    private String follow_up_ids;

    public String getRc_id() {
        return rc_id;
    }

    public void setRc_id(String rc_id) {
        this.rc_id = rc_id;
    }

    public String getFollow_up_ids() {
        return follow_up_ids;
    }

    public void setFollow_up_ids(String follow_up_ids) {
        this.follow_up_ids = follow_up_ids;
    }
}
