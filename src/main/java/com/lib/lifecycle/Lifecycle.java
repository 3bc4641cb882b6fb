/*
 * A source of lifecycle events that listeners can subscribe to and unsubscribe from.
 */
package com.lib.lifecycle;

/**
 * 生命周期来源，可以添加和移除监听
 */
public interface Lifecycle {

    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
