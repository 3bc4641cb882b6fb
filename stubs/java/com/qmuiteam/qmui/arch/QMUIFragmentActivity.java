package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

/**
 * Stand-in for QMUI arch's QMUIFragmentActivity (the QMUI arch library is not served by a registry).
 * Hosts a stack of QMUIFragments in the container of its RootView. The first fragment comes from the intent
 * (intentOf) or else from @DefaultFirstFragment; fragment ids are resolved through the activity's
 * "&lt;Activity&gt;_FragmentFinder" class.
 */
public class QMUIFragmentActivity extends QMUIActivity {
    static final String QMUI_INTENT_DST_FRAGMENT = "qmui_intent_dst_fragment";
    static final String QMUI_INTENT_DST_FRAGMENT_NAME = "qmui_intent_dst_fragment_name";
    static final String QMUI_INTENT_FRAGMENT_ARG = "qmui_intent_fragment_arg";

    // Stable for the process, so fragments restored after a re-creation find their container again.
    private static final int CONTAINER_ID = View.generateViewId();

    public static Intent intentOf(Context context, Class<? extends QMUIFragmentActivity> activityClass,
                                  Class<? extends QMUIFragment> firstFragment) {
        return intentOf(context, activityClass, firstFragment, null);
    }

    public static Intent intentOf(Context context, Class<? extends QMUIFragmentActivity> activityClass,
                                  Class<? extends QMUIFragment> firstFragment, Bundle fragmentArgs) {
        Intent intent = new Intent(context, activityClass);
        FirstFragmentFinder finder = finderOf(activityClass);
        int id = finder == null ? FirstFragmentFinder.NO_ID : finder.getIdByFragmentClass(firstFragment);
        intent.putExtra(QMUI_INTENT_DST_FRAGMENT, id);
        intent.putExtra(QMUI_INTENT_DST_FRAGMENT_NAME, firstFragment.getName());
        if (fragmentArgs != null) {
            intent.putExtra(QMUI_INTENT_FRAGMENT_ARG, fragmentArgs);
        }
        return intent;
    }

    static FirstFragmentFinder finderOf(Class<?> activityClass) {
        try {
            return (FirstFragmentFinder) Class.forName(activityClass.getName() + "_FragmentFinder")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateRootView(CONTAINER_ID));
        if (savedInstanceState == null) {
            QMUIFragment first = createFirstFragment(getIntent());
            if (first != null) {
                startFragment(first);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private QMUIFragment createFirstFragment(Intent intent) {
        Class<? extends QMUIFragment> cls = null;
        int id = intent.getIntExtra(QMUI_INTENT_DST_FRAGMENT, FirstFragmentFinder.NO_ID);
        if (id != FirstFragmentFinder.NO_ID) {
            FirstFragmentFinder finder = finderOf(getClass());
            if (finder != null) {
                cls = finder.getFragmentClassById(id);
            }
        }
        String name = intent.getStringExtra(QMUI_INTENT_DST_FRAGMENT_NAME);
        if (cls == null && name != null) {
            try {
                cls = (Class<? extends QMUIFragment>) Class.forName(name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        if (cls == null) {
            DefaultFirstFragment def = getClass().getAnnotation(DefaultFirstFragment.class);
            if (def == null) {
                return null;
            }
            cls = def.value();
        }
        try {
            QMUIFragment fragment = cls.getDeclaredConstructor().newInstance();
            Bundle args = intent.getBundleExtra(QMUI_INTENT_FRAGMENT_ARG);
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException("Can not instantiate " + cls.getName(), e);
        }
    }

    protected RootView onCreateRootView(int fragmentContainerId) {
        return new DefaultRootView(this, fragmentContainerId);
    }

    public QMUIFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        return fragment instanceof QMUIFragment ? (QMUIFragment) fragment : null;
    }

    /**
     * Shows the fragment in the container on top of the stack; back returns to the one before.
     */
    public int startFragment(QMUIFragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        // Unlike QMUI, which first sets custom enter, exit and pop animations from the fragment's
        // transition config, this stub commits the replace with no animations.
        return getSupportFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Replaces the current fragment with the given one without keeping the current one on the stack.
     */
    public int startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
        return startFragment(fragment);
    }

    @Override
    protected void doOnBackPressed() {
        QMUIFragment current = getCurrentFragment();
        if (current != null) {
            current.popBackStack();
        } else {
            super.doOnBackPressed();
        }
    }

    public static abstract class RootView extends FrameLayout {
        public RootView(Context context, int fragmentContainerId) {
            super(context);
            setId(View.generateViewId());
        }

        public abstract FragmentContainerView getFragmentContainerView();
    }

    static class DefaultRootView extends RootView {
        private final FragmentContainerView fragmentContainer;

        DefaultRootView(Context context, int fragmentContainerId) {
            super(context, fragmentContainerId);
            fragmentContainer = new FragmentContainerView(context);
            fragmentContainer.setId(fragmentContainerId);
            addView(fragmentContainer, new FrameLayout.LayoutParams(-1, -1));
        }

        @Override
        public FragmentContainerView getFragmentContainerView() {
            return fragmentContainer;
        }
    }
}
