package com.drariren.patient;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;



/** Helpers for the IM-side screen tests (friends, chat lists, pictures, push): clicks past the double-click guard, list rows. */
public abstract class ImScreens extends AppTestBase {


    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's rows after a layout pass. */
    static String rows(RecyclerView list) {
        layout(list);
        return texts(list);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
