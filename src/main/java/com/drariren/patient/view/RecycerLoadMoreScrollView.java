/*
 * Forwards every scroll change to one listener and also calls its onLoadMore when a downward
 * scroll brings the bottom edge to the end of the content. With no listener set, neither happens.
 */
package com.drariren.patient.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports every scroll change to a ScrollViewListener, so the page holding
 * it can load more when the bottom is reached (onLoadMore).
 */
public class RecycerLoadMoreScrollView extends NestedScrollView {
    private ScrollViewListener scrollViewListener;

    public RecycerLoadMoreScrollView(Context context) {
        super(context);
    }

    public RecycerLoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycerLoadMoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
            // For example, content 2000 px tall in an 800 px view triggers the call once y reaches
            // 1200. The y > oldy check keeps upward scrolls from triggering, and the child count
            // check covers an empty view.
            if (y > oldy && getChildCount() > 0 && y + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                scrollViewListener.onLoadMore();
            }
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy);

        void onLoadMore();
    }
}
