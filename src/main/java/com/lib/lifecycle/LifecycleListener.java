/*
 * Callbacks for a host's start, stop and destroy, as the lifecycle fragments relay them.
 */
package com.lib.lifecycle;

/**
 * 生命周期监听
 */
public interface LifecycleListener {

    void onLifecycleStart();

    void onLifecycleStop();

    void onLifecycleDestroy();
}
