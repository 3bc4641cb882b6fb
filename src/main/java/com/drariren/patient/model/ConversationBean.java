/*
 * Public-field holder for a conversation's int type, time string and id, without accessors.
 */
package com.drariren.patient.model;

public class ConversationBean {
    public int type;
    public String time;
    public String id;
}
