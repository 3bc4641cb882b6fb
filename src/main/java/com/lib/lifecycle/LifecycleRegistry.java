/*
 * Ties a LifecycleListener to the lifecycle of an activity, a fragment or a Lifecycle host. For
 * activities and fragments it looks up, or adds, a fixed-tag container fragment in the host's
 * support or framework fragment manager and hands the listener to it; a Lifecycle host takes the
 * listener directly. A newly created container sits in a static pending map until a message posted
 * to HANDLER after the add commit removes it, so calls made before the commit runs reuse that
 * container instead of adding another. register and unregister pick the same manager for a host,
 * so a listener is removed from the container it was added to.
 */
package com.lib.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

public class LifecycleRegistry {
    private final static String TAG = "LifecycleRegistry";
    private static final String FRAGMENT_TAG = "com.ddq.com.ellabook.net.request.manager.LifecycleRegistry";
    /**
     * Keyed by fragment manager; an entry lives only from the creation of its container until the
     * matching removal message is handled.
     */
    private static HashMap<FragmentManager, SupportFragment> pendingSupportFragment = new HashMap<>();
    private static HashMap<android.app.FragmentManager, FrameworkFragment> pendingFragment = new HashMap<>();

    private static final int REMOVE_FRAGMENT = 1;
    private static final int REMOVE_SUPPORT_FRAGMENT = 2;

    /**
     * Handler(Callback) binds to the looper of the thread that initializes this class; each
     * message drops the pending entry for the manager in msg.obj, after which lookups fall back to
     * findFragmentByTag.
     */
    private static Handler HANDLER = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REMOVE_FRAGMENT:
                    pendingFragment.remove((android.app.FragmentManager) msg.obj);
                    break;
                case REMOVE_SUPPORT_FRAGMENT:
                    pendingSupportFragment.remove((FragmentManager) msg.obj);
                    break;
            }
            return true;
        }
    });


    /**
     * Throws for any host that register cannot route; a null host also throws, since instanceof is
     * false for null.
     */
    public static void assertHost(Object host) {
        if (!(host instanceof FragmentActivity) && !(host instanceof Activity)
                && !(host instanceof Fragment) && !(host instanceof android.app.Fragment)
                && !(host instanceof Lifecycle)) {
            throw new IllegalArgumentException("host type in not supported");
        }
    }

    public static void register(Object host, LifecycleListener listener) {
        if (host == null) {
            return;
        }
        // A finishing or destroyed activity gets no container; the listener hears destroy at once,
        // for example when it is registered after finish() was called.
        if (isGoing2Die(host)) {
            listener.onLifecycleDestroy();
            return;
        }

        // FragmentActivity is tested before Activity because it is a subclass, so such hosts use
        // the support manager.
        if (host instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) host;
            addLifecycle(activity.getSupportFragmentManager(), listener);
        } else if (host instanceof Activity) {
            Activity activity = (Activity) host;
            addLifecycle(activity.getFragmentManager(), listener);
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            addLifecycle(fragment.getChildFragmentManager(), listener);
        } else if (host instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) host;
            // Below API 17 the listener is neither registered nor called back.
            if (Build.VERSION.SDK_INT >= 17) {
                addLifecycle(fragment.getChildFragmentManager(), listener);
            } else {
                //child fragment not supported when api level less than 17
                Log.w(TAG, "child fragment is not supported in api level " + Build.VERSION.SDK_INT);
            }
        } else if (host instanceof Lifecycle) {
            ((Lifecycle)host).addListener(listener);
        } else {
            Log.e(TAG, "register:context not supported, you should cancel requests bounded to the host manually when host is destroyed");
        }
    }

    /**
     * Mirrors register's branch order so the listener is removed from the same container; a null
     * host reaches the warning branch instead of returning early.
     */
    public static void unregister(Object host, LifecycleListener listener) {
        try {
            if (host instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) host;
                // If no container exists yet, getSupportFragment creates and commits one just to
                // remove the listener from it.
                removeLifecycle(activity.getSupportFragmentManager(), listener);
            } else if (host instanceof Activity) {
                Activity activity = (Activity) host;
                removeLifecycle(activity.getFragmentManager(), listener);
            } else if (host instanceof Fragment) {
                Fragment fragment = (Fragment) host;
                removeLifecycle(fragment.getChildFragmentManager(), listener);
            } else if (host instanceof android.app.Fragment) {
                android.app.Fragment fragment = (android.app.Fragment) host;
                if (Build.VERSION.SDK_INT >= 17) {
                    removeLifecycle(fragment.getChildFragmentManager(), listener);
                } else {
                    //child fragment not supported when api level less than 17
                    Log.w(TAG, "child fragment is not supported in api level " + Build.VERSION.SDK_INT);
                }
            } else if (host instanceof Lifecycle) {
                ((Lifecycle)host).removeListener(listener);
            } else {
                Log.w(TAG, "unregister: context not supported, you should cancel requests bounded to the host manually when host is destroyed");
            }
        } catch (IllegalStateException e) {
            // the host may already be destroyed
            listener.onLifecycleDestroy();
            // The listener gets its destroy callback even when the removal throws.
            e.printStackTrace();
        }
    }

    private static void addLifecycle(@NonNull FragmentManager manager,
                                     @NonNull LifecycleListener listener) {
        SupportFragment supportFragment = getSupportFragment(manager);
        supportFragment.addListener(listener);
    }

    private static void addLifecycle(@NonNull android.app.FragmentManager manager,
                                     @NonNull LifecycleListener listener) {
        FrameworkFragment fragment = getFrameworkFragment(manager);
        fragment.addListener(listener);
    }

    private static void removeLifecycle(@NonNull FragmentManager manager,
                                         @NonNull LifecycleListener listener) {
        getSupportFragment(manager).removeListener(listener);
    }

    private static void removeLifecycle(@NonNull android.app.FragmentManager manager,
                                         @NonNull LifecycleListener listener) {
        getFrameworkFragment(manager).removeListener(listener);
    }

    /**
     * Lookup order is pending map, then tag, then create. Two register calls on one manager in the
     * same main-thread pass both get the first container: the second finds it in the pending map,
     * since findFragmentByTag cannot see it until the add transaction runs.
     */
    @NonNull
    private static SupportFragment getSupportFragment(@NonNull FragmentManager manager) {
        SupportFragment fragment = pendingSupportFragment.get(manager);
        if (fragment != null) {
            return fragment;
        }

        // The cast assumes the only fragment under this tag is a SupportFragment added here.
        fragment = (SupportFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            // stub fragment is only used as container for lifecycle management
            System.out.println("create container support fragment:" + manager.toString());
            fragment = new SupportFragment();
            // keep the fragment until the pending add transaction has been handled
            pendingSupportFragment.put(manager, fragment);
            manager.beginTransaction().add(fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();

            // Sent after the commit is scheduled; when both share the main looper the commit runs
            // first, so the tag lookup can take over once the entry is gone.
            HANDLER.sendMessage(HANDLER.obtainMessage(REMOVE_SUPPORT_FRAGMENT, manager));
        }
        return fragment;
    }

    @NonNull
    private static FrameworkFragment getFrameworkFragment(@NonNull android.app.FragmentManager manager) {
        // Same pending, then tag, then create sequence as getSupportFragment, for the framework
        // manager.
        FrameworkFragment fragment = pendingFragment.get(manager);
        if (fragment != null) {
            return fragment;
        }

        fragment = (FrameworkFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            // stub fragment is only used as container for lifecycle management
            fragment = new FrameworkFragment();
            // keep the fragment until the pending add transaction has been handled
            pendingFragment.put(manager, fragment);
            manager.beginTransaction().add(fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();

            HANDLER.sendMessage(HANDLER.obtainMessage(REMOVE_FRAGMENT, manager));
        }
        return fragment;
    }

    /**
     * Only activities are checked, so fragments are never treated as dying here; isDestroyed needs
     * API 17.
     */
    private static boolean isGoing2Die(Object host) {
        return (host instanceof Activity) && (((Activity)host).isDestroyed() || ((Activity)host).isFinishing());
    }

}
