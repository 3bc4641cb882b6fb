/*
 * Draws a thin progress bar with its percentage between the done and remaining parts. setProgress
 * clamps the value and requests a redraw, onMeasure sizes the height to one line of 10 dp text
 * plus padding, and onDraw places the bar parts around the measured text width.
 */
package com.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条（0-100）：已完成部分、数字、未完成部分排成一行
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.rgb(66, 145, 241));
        mUnreachedPaint.setColor(Color.rgb(204, 204, 204));
        mTextPaint.setColor(Color.rgb(66, 145, 241));
        mTextPaint.setTextSize(10 * mDensity);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0..100 are kept to that range.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ascent is negative, so descent minus ascent is the text's full height.
        int height = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float offset = 3 * mDensity;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHeight = 1.5f * mDensity;
        // The text and its two gaps are taken out before scaling. For example, with 200 px inside
        // the padding, 30 px of text, a 6 px offset and progress 50, (200 - 30 - 12) * 50 / 100 =
        // 79, so the text starts at 85 and the grey bar at 121.
        float reachedEnd = left + (right - left - textWidth - 2 * offset) * mProgress / MAX;
        // At 0 no reached bar is drawn, and the text starts at the left padding.
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, mReachedPaint);
        }
        float textStart = mProgress > 0 ? reachedEnd + offset : left;
        // Subtracting the average of descent and ascent centers the text vertically on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + offset;
        // At 100, unreachedStart equals right, so no grey part is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, mUnreachedPaint);
        }
    }
}
