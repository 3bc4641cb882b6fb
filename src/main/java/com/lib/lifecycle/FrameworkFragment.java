/*
 * A UI-less android.app Fragment that forwards its own onStart, onStop and onDestroy to a private
 * LifecycleManager, which relays them to the listeners added here. Each forward runs after super,
 * so listeners see the fragment's state already updated. SupportFragment is the androidx
 * counterpart.
 */
package com.lib.lifecycle;

import android.app.Fragment;

/**
 * 无界面的Fragment（android.app），只用来把宿主的生命周期交给LifecycleManager
 */
public class FrameworkFragment extends Fragment {

    private final LifecycleManager mLifecycleManager = new LifecycleManager();

    public FrameworkFragment() {
    }

    public void addListener(LifecycleListener listener) {
        mLifecycleManager.addListener(listener);
    }

    public void removeListener(LifecycleListener listener) {
        mLifecycleManager.removeListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleManager.onLifecycleStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifecycleManager.onLifecycleStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifecycleManager.onLifecycleDestroy();
    }
}
