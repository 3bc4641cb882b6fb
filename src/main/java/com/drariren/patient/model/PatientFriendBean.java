/*
 * Holds one page of friends together with its paging info. The only writable value is each item's
 * checked flag, which lets a screen mark friends without touching the other fields.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * One page of the user's friends.
 */
public class PatientFriendBean {

    private List<PatientFriendItem> list;
    private PaginatorBean paginator;

    public List<PatientFriendItem> getList() {
        return list;
    }

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public static class PatientFriendItem {

        private String avatar;
        private String nickname;
        private String userId;
        private String friendUserId;
        /**
         * Starts false on every item, because nothing else sets it, until setChecked changes it.
         */
        private boolean checked;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        public String getFriendUserId() {
            return friendUserId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
