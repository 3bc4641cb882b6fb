/*
 * Tracks whether its host is started, stopped or destroyed and fans each lifecycle callback out to
 * a set of listeners. A listener added late is immediately replayed the current state, so it need
 * not watch from the start. Destroy delivers stop first unless the last state was stop, then drops
 * every listener; a second destroy does nothing. onCreate resets all flags so the manager can be
 * reused.
 */
package com.lib.lifecycle;

import java.util.HashSet;
import java.util.Set;

public final class LifecycleManager implements Lifecycle, LifecycleListener {
    private static final int STATE_STARTED = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_DESTROYED = 3;

    private final Set<LifecycleListener> mLifecycleListeners = new HashSet<>();
    private boolean isStarted;
    private boolean isStopped;
    private boolean isDestroyed;
    @Override
    public void addListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        mLifecycleListeners.add(listener);
        if (isStarted) {
            listener.onLifecycleStart();
        } else if (isDestroyed) {
            // changeState clears isStopped on entering destroyed, so a listener added after
            // destroy gets stop and then destroy.
            if (!isStopped) {
                listener.onLifecycleStop();
            }
            listener.onLifecycleDestroy();
        } else if (isStopped) {
            listener.onLifecycleStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        if (listener != null) {
            mLifecycleListeners.remove(listener);
        }
    }

    public void onCreate() {
        isDestroyed = false;
        isStarted = false;
        isStopped = false;
    }

    @Override
    public void onLifecycleStart() {
        changeState(STATE_STARTED);
        synchronized (mLifecycleListeners) {
            for (LifecycleListener listener : mLifecycleListeners) {
                listener.onLifecycleStart();
            }
        }
    }

    @Override
    public void onLifecycleStop() {
        // Once destroyed, stop is ignored, so listeners never see a stop that follows destroy.
        if (isDestroyed) {
            return;
        }
        changeState(STATE_STOPPED);
        synchronized (mLifecycleListeners){
            for (LifecycleListener listener: mLifecycleListeners) {
                listener.onLifecycleStop();
            }
        }
    }

    @Override
    public void onLifecycleDestroy() {
        if (isDestroyed) {
            return;
        }
        if (!isStopped) {
            onLifecycleStop();
        }
        changeState(STATE_DESTROYED);
        synchronized (mLifecycleListeners){
            for(LifecycleListener listener: mLifecycleListeners) {
                listener.onLifecycleDestroy();
            }
        }
        // Listeners added after this point only get the replay in addListener.
        mLifecycleListeners.clear();
    }

    /**
     * Keeps the three flags mutually exclusive: changeState(STATE_STOPPED) yields started false,
     * stopped true and destroyed false.
     */
    private void changeState(int state) {
        isStarted = state == STATE_STARTED;
        isStopped = state == STATE_STOPPED;
        isDestroyed = state == STATE_DESTROYED;
    }
}
