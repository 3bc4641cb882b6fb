package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;

/**
 * Stand-in for RongCloud IMKit's @-mention manager (io.rong.imkit.mention.RongMentionManager). This
 * stand-in's input bar has no member picker, so no one is ever mentioned and onSendButtonClick returns null.
 */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** The mentions of the text being sent, or null when there are none. */
    public MentionedInfo onSendButtonClick() {
        return null;
    }
}
