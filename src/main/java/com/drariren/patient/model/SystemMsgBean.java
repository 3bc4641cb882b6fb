/*
 * Holds one page of system messages as a list of ListBean entries, each with its id, read status,
 * time, title, content, consultId and messageId. There are no setters, so every value comes from
 * whatever fills the private fields, and getList returns null if the list was never filled.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * One page of system messages.
 */
public class SystemMsgBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private int readStatus;
        private String time;
        private String title;
        private String content;
        private String consultId;
        private String messageId;

        public String getId() {
            return id;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getConsultId() {
            return consultId;
        }

        public String getMessageId() {
            return messageId;
        }
    }
}
