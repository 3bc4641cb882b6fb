package com.mob.pushsdk;

/**
 * Stand-in for MobTech MobPush (push SDK, not served by a registry): a pushed custom (in-app) message.
 */
public class MobPushCustomMessage {
    private final String content;

    public MobPushCustomMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{content='" + content + "'}";
    }
}
