package com.drariren.patient.view;

import android.content.Context;

import com.drariren.patient.decorator.DividerItemDecoration;

/**
 * Divider line between list items; orientation 1 is a vertical list.
 */
public class CustomItemDecoration extends DividerItemDecoration {

    public CustomItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
