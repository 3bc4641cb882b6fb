package com.drariren.patient.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Grid spacing for rows of size columns: top dp between the columns, shared out evenly so every
 * column keeps the same width, and top dp above each row (not the first when hideTop).
 */
public class ItemSpaceHorizontalDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int size = 1;
    private int top = 0;
    private boolean hideTop = false;

    public ItemSpaceHorizontalDecoration(Context context) {
        this.mContext = context;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setHideTop(boolean hideTop) {
        this.hideTop = hideTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int columns = Math.max(size, 1);
        int column = position % columns;
        int space = QMUIDisplayHelper.dp2px(mContext, top);
        outRect.left = column * space / columns;
        outRect.right = space - (column + 1) * space / columns;
        outRect.top = hideTop && position < columns ? 0 : space;
    }
}
