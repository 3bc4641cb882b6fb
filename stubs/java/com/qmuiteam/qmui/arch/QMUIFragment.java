package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for QMUI arch's QMUIFragment (the QMUI arch library is not served by a registry).
 * An androidx Fragment whose view comes from onCreateView(); startFragment shows another fragment in the
 * host QMUIFragmentActivity's container and popBackStack goes back, asking onLastFragmentFinish what to do
 * when this is the last fragment and no other activity of the app lies below. The swipe-back hooks are kept for
 * subclasses; the gesture is not drawn.
 */
public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            QMUILatestVisit.record(getActivity());
        }
    }

    public QMUIFragmentActivity getBaseFragmentActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof QMUIFragmentActivity ? (QMUIFragmentActivity) activity : null;
    }

    public int startFragment(QMUIFragment fragment) {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        return activity == null ? -1 : activity.startFragment(fragment);
    }

    public int startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        return activity == null ? -1 : activity.startFragmentAndDestroyCurrent(fragment);
    }

    /**
     * Goes back to the previous fragment; the last one finishes the activity when another activity lies below,
     * else onLastFragmentFinish decides: a fragment replaces this one, an intent is started and the activity
     * finishes, anything else finishes the activity.
     */
    protected void popBackStack() {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            return;
        }
        Object next = QMUISwipeBackActivityManager.getInstance().canSwipeBack() ? null : onLastFragmentFinish();
        if (next instanceof QMUIFragment && getBaseFragmentActivity() != null) {
            startFragmentAndDestroyCurrent((QMUIFragment) next);
        } else if (next instanceof Intent) {
            activity.startActivity((Intent) next);
            activity.finish();
        } else {
            activity.finish();
        }
    }

    /**
     * What replaces this fragment when it is the last one and goes back: a QMUIFragment, an Intent, or null
     * to finish the activity.
     */
    public Object onLastFragmentFinish() {
        return null;
    }

    protected boolean canDragBack() {
        return true;
    }

    protected boolean canDragBack(Context context, int dragDirection, int moveEdge) {
        return canDragBack();
    }

    /**
     * Offset (px) the previous page starts at while swiping back.
     */
    protected int backViewInitOffset(Context context, int dragDirection, int moveEdge) {
        return 0;
    }
}
