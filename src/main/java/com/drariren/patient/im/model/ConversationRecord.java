/*
 * Pairs a conversation target ID with its Rong IM conversation type.
 */
package com.drariren.patient.im.model;

import io.rong.imlib.model.Conversation;

public class ConversationRecord {
    public String targetId;
    public Conversation.ConversationType conversationType;
}
