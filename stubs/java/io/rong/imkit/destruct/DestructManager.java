package io.rong.imkit.destruct;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMKit's burn-after-reading manager (io.rong.imkit.destruct.DestructManager): once
 * a burn-after-reading message is read its countdown runs (its destruct time in seconds, 30 when unset),
 * ticking to the listeners of its UId each second; at the end the message is deleted and onStop is told.
 */
public class DestructManager {
    private static final DestructManager INSTANCE = new DestructManager();
    private static final long DEFAULT_SECONDS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> remaining = new HashMap<>();
    private final Map<String, Map<String, RongIMClient.DestructCountDownTimerListener>> listeners = new HashMap<>();

    public static DestructManager getInstance() {
        return INSTANCE;
    }

    /** Marks the message read (now, if it was not) and starts its countdown unless it runs already. */
    public void startDestruct(final Message message) {
        final String uid = message.getUId();
        if (uid == null || remaining.containsKey(uid)) {
            return;
        }
        if (message.getReadTime() <= 0) {
            long now = System.currentTimeMillis();
            message.setReadTime(now);
            RongIMClient.getInstance().setMessageReadTime(message.getMessageId(), now, null);
        }
        long seconds = message.getContent() != null && message.getContent().getDestructTime() > 0
                ? message.getContent().getDestructTime() : DEFAULT_SECONDS;
        remaining.put(uid, seconds);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Long left = remaining.get(uid);
                if (left == null) {
                    return;
                }
                left = left - 1;
                if (left <= 0) {
                    remaining.remove(uid);
                    for (RongIMClient.DestructCountDownTimerListener l : listenersOf(uid).values()) {
                        l.onStop(uid);
                    }
                    listeners.remove(uid);
                    RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    return;
                }
                remaining.put(uid, left);
                for (RongIMClient.DestructCountDownTimerListener l : listenersOf(uid).values()) {
                    l.onTick(left, uid);
                }
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /** Adds (or replaces, for the same tag) a countdown listener of the message with this UId. */
    public void addListener(String uid, RongIMClient.DestructCountDownTimerListener listener, String tag) {
        Map<String, RongIMClient.DestructCountDownTimerListener> map = listeners.get(uid);
        if (map == null) {
            map = new LinkedHashMap<>();
            listeners.put(uid, map);
        }
        map.put(tag, listener);
    }

    /** Seconds left of a running countdown as text, "" when none runs. */
    public String getUnFinishTime(String uid) {
        Long left = remaining.get(uid);
        return left == null ? "" : String.valueOf(left);
    }

    private Map<String, RongIMClient.DestructCountDownTimerListener> listenersOf(String uid) {
        Map<String, RongIMClient.DestructCountDownTimerListener> map = listeners.get(uid);
        return map == null ? new HashMap<String, RongIMClient.DestructCountDownTimerListener>() : new LinkedHashMap<>(map);
    }
}
