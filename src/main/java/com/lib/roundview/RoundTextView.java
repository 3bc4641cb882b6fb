/*
 * A TextView with a RoundViewDelegate background, read from the XML attributes at construction and
 * applied straight away.
 */
package com.lib.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角背景的TextView，属性见 attrs_lib.xml 的 RoundView
 */
public class RoundTextView extends TextView {

    private RoundViewDelegate mDelegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this, context, attrs);
        mDelegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The height is known only after layout, so a radius that follows it is recomputed here; a
        // fixed radius needs no redraw.
        if (mDelegate.isRadiusHalfHeight()) {
            mDelegate.setBgSelector();
        }
    }
}
