/*
 * Holder of who a message mentions: the type starts as NONE, and a null id list passed to the
 * constructor leaves the empty list in place.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud's SDK @-mention info (io.rong.imlib.model.MentionedInfo): who a message mentions.
 */
public class MentionedInfo {
    public enum MentionedType {
        NONE, ALL, PART
    }

    private MentionedType type = MentionedType.NONE;
    private List<String> userIdList = new ArrayList<>();
    private String mentionedContent;

    public MentionedInfo() {
    }

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        if (userIdList != null) {
            this.userIdList = userIdList;
        }
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public void setType(MentionedType type) {
        this.type = type;
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }
}
