/*
 * A row exactly 48dp tall with a light gray 24dp loading spinner centered in it. The spinner's
 * animation runs only while the view is attached to a window.
 */
package com.drariren.patient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;

@SuppressLint("ViewConstructor")
public class QDLoadingItemView extends FrameLayout {

    private QMUILoadingView mLoadingView;

    public QDLoadingItemView(Context context) {
        this(context, null);
    }

    public QDLoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new QMUILoadingView(context, QMUIDisplayHelper.dp2px(context, 24), Color.LTGRAY);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(mLoadingView, layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's height spec is ignored so the row is always exactly 48dp tall, while its
        // width follows the parent as usual.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(QMUIDisplayHelper.dp2px(getContext(), 48), MeasureSpec.EXACTLY));
    }

    /**
     * 当 View 显示时，让 Loading 也显示。
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Start and stop pair with attach and detach, so a row reused in a list restarts its
        // spinner each time it is attached again.
        mLoadingView.start();
    }

    /**
     * 当 View 不可见时，停止 Loading 的执行，避免资源消耗。
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLoadingView.stop();
    }
}
