package com.mob.pushsdk;

/**
 * Stand-in for MobTech MobPush (push SDK, not served by a registry): callback of an asynchronous query.
 */
public interface MobPushCallback<T> {
    void onCallback(T result);
}
