/*
 * Drives paging in a RecyclerView: a subclass implements onLoadMore, which runs each time
 * scrolling comes to rest with the last item in view. It accepts a linear or a grid layout
 * manager, since the grid one extends the linear one. isSlideToBottom is a separate static check
 * based on scroll pixels.
 */
package com.drariren.patient.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener{
    private int lastVisibleItem = 0;
    private LinearLayoutManager manager;
    private int firstVisibleItem = 0;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.manager = linearLayoutManager;
    }

    public EndLessOnScrollListener(GridLayoutManager gridLayoutManager) {
        this.manager = gridLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        lastVisibleItem = manager.findLastVisibleItemPosition();
        firstVisibleItem = manager.findFirstVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // With 20 items this fires once position 19 is visible. With an empty list both sides
            // are -1, so it fires then as well.
            if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                onLoadMore();
            }

        }
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // For example, a range of 2000 with an extent of 800 and an offset of 1200 counts as the
        // bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    public abstract void onLoadMore();

}
