/*
 * A RelativeLayout whose background is drawn by a RoundViewDelegate, which is built from the XML
 * attributes and applied as soon as the layout is constructed.
 */
package com.lib.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角背景的RelativeLayout，属性见 attrs_lib.xml 的 RoundView
 */
public class RoundRelativeLayout extends RelativeLayout {

    private RoundViewDelegate mDelegate;

    public RoundRelativeLayout(Context context) {
        // Passing null attrs makes the delegate fall back to its defaults: no colour, no radius
        // and no stroke.
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this, context, attrs);
        mDelegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A half-height radius depends on the height, which is still 0 during construction, so the
        // background is rebuilt after each layout.
        if (mDelegate.isRadiusHalfHeight()) {
            mDelegate.setBgSelector();
        }
    }
}
