package com.mob.pushsdk;

/**
 * Stand-in for MobTech MobPush (push SDK, not served by a registry): a pushed notification.
 */
public class MobPushNotifyMessage {
    private final String title;
    private final String content;

    public MobPushNotifyMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{title='" + title + "', content='" + content + "'}";
    }
}
