package io.rong.imkit.manager;

/**
 * Stand-in for RongCloud IMKit's unread observer (io.rong.imkit.manager.IUnReadMessageObserver): told the
 * total unread count of the watched conversation types whenever it may have changed.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
