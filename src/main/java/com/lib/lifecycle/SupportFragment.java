/*
 * The androidx twin of FrameworkFragment: it has no view, and it passes each onStart, onStop and
 * onDestroy, after the super call, to its own LifecycleManager. Listeners registered through it
 * therefore follow whatever host this fragment is attached to, until that host is destroyed.
 */
package com.lib.lifecycle;

import androidx.fragment.app.Fragment;

/**
 * 无界面的Fragment，只用来把宿主的生命周期交给LifecycleManager
 */
public class SupportFragment extends Fragment {

    private final LifecycleManager mLifecycleManager = new LifecycleManager();

    public SupportFragment() {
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
