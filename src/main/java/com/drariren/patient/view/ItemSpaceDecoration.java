package com.drariren.patient.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Spacing around list items, in dp. With orizontal 0 every item is its own row; with 1 the items
 * run in rows of size items (999 for a single horizontal strip). top is put above each row and
 * left before each column; hideTop and hideLeft drop them for the first row and first column.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int orizontal = 0;
    private int size = 1;
    private int top = 0;
    private int left = 0;
    private boolean hideTop = false;
    private boolean hideLeft = false;

    public ItemSpaceDecoration(Context context) {
        this.mContext = context;
    }

    public void setOrizontal(int orizontal) {
        this.orizontal = orizontal;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setHideTop(boolean hideTop) {
        this.hideTop = hideTop;
    }

    public void setHideLeft(boolean hideLeft) {
        this.hideLeft = hideLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int columns = orizontal == 1 ? Math.max(size, 1) : 1;
        int row = position / columns;
        int column = position % columns;
        outRect.top = hideTop && row == 0 ? 0 : QMUIDisplayHelper.dp2px(mContext, top);
        outRect.left = hideLeft && column == 0 ? 0 : QMUIDisplayHelper.dp2px(mContext, left);
    }
}
