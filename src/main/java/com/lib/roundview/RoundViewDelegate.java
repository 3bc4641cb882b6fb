/*
 * Reads the background colour, corner radius, stroke width, stroke colour and half-height flag
 * from the RoundView styleable. It draws them into one GradientDrawable and sets that as the host
 * view's background. Each setter changes one value and reapplies at once, and the round views call
 * setBgSelector again after layout when the radius follows the height.
 */
package com.lib.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lib.R;

/**
 * 圆角背景：背景色、圆角、描边，由xml属性或代码设置
 */
public class RoundViewDelegate {

    private View mView;
    /**
     * A single drawable is reused, so each apply changes the background that is already on the
     * view.
     */
    private GradientDrawable mDrawable = new GradientDrawable();
    private int mBackgroundColor;
    private int mCornerRadius;
    private int mStrokeWidth;
    private int mStrokeColor;
    private boolean isRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        mView = view;
        // attrs can be null for views built in code; every default below then applies: transparent
        // colours, zero sizes and the flag off.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        mBackgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        mStrokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, 0);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        // recycle returns the TypedArray to the system pool, so it must not be read after this
        // line.
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        setBgSelector();
    }

    boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    /**
     * Applies the current values as the view's background. A half-height radius follows the
     * view's measured height.
     */
    void setBgSelector() {
        mDrawable.setColor(mBackgroundColor);
        // Example: a height of 80px gives a radius of 40f, a pill shape. Before the first layout
        // the height is 0, so the corners stay square until the background is applied again.
        mDrawable.setCornerRadius(isRadiusHalfHeight ? mView.getHeight() / 2f : mCornerRadius);
        mDrawable.setStroke(mStrokeWidth, mStrokeColor);
        mView.setBackground(mDrawable);
    }
}
