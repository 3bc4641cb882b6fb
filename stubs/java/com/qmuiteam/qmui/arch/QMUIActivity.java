package com.qmuiteam.qmui.arch;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI arch's QMUIActivity (the QMUI arch library is not served by a registry).
 * An AppCompatActivity with the swipe-back hooks subclasses override; the swipe gesture itself is not drawn.
 * Back presses go through doOnBackPressed. A @LatestVisitRecord activity is recorded by QMUILatestVisit.
 */
public class QMUIActivity extends AppCompatActivity {

    /**
     * Offset (px) the previous page starts at while swiping back.
     */
    protected int backViewInitOffset() {
        return 0;
    }

    protected boolean canDragBack(Context context, int dragDirection, int moveEdge) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUILatestVisit.record(this);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
