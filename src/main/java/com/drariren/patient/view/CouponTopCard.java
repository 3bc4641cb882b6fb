/*
 * Draws a coupon-style card header: a LinearLayout that paints its whole area in one fill color
 * and then a white circle on its left edge, beneath its children. The constructor reads the styled
 * attributes once, turns drawing on and prepares one shared Paint. onDraw reuses that Paint and
 * switches its color between the two shapes.
 */
package com.drariren.patient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.drariren.patient.R;

public class CouponTopCard extends LinearLayout {
    private int mDefaultRadius = 8;//小圆点的默认大小

    private int mDotRadius;//半圆半径
    private int mStartColor;//渐变色的起始颜色
    private int mEndColor;//渐变色终止颜色
    private Paint mPaint;
    private Context mContext;

    public CouponTopCard(Context context) {
        this(context, null);
    }

    public CouponTopCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponTopCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ll_coupon);
        // Attribute index 0 gives the dot radius and falls back to 8. Indexes 2 and 1 give the
        // start and end colors, which are both 0 when absent.
        mDotRadius = typedArray.getInteger(0, mDefaultRadius);
        mStartColor = typedArray.getColor(2, 0);
        mEndColor = typedArray.getColor(1, 0);
        typedArray.recycle();//资源的回收
        // A layout draws nothing of its own unless told to, and onDraw paints the card.
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //去除锯齿
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FFEFD0"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 背景色在每次绘制时重新设置，因为下面会把画笔改成白色
        mPaint.setColor(Color.parseColor("#FFEFD0"));
        Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(rect, mPaint);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        // The circle is centered on the left edge at x = 0 with a fixed 20 px radius, so only its
        // right half shows; for a height of 100 its center sits at y = 80.
        canvas.drawCircle(0, getMeasuredHeight() - 20, 20, mPaint);
        super.onDraw(canvas);
    }
}
