package com.qmuiteam.qmui.arch.first;

import com.qmuiteam.qmui.arch.QMUIFragment;

/**
 * Stand-in for QMUI arch's FirstFragmentFinder (the QMUI arch library is not served by a registry).
 * Maps fragment classes to ids for an activity; implemented by the activity's "_FragmentFinder" class.
 */
public interface FirstFragmentFinder {
    int NO_ID = -1;

    Class<? extends QMUIFragment> getFragmentClassById(int id);

    int getIdByFragmentClass(Class<? extends QMUIFragment> fragmentClass);
}
