/*
 * Builds its whole layout in code: a circular avatar on the left and a countdown line filling the
 * rest of a tinted horizontal bar. Both views are created once in the constructor and change later
 * only through setAvatar and setTimeText.
 */
package com.drariren.patient.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariren.patient.R;
import com.lib.image.ImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 问诊公告栏：医生头像 + 本次问诊剩余时间
 */
public class AnnouceView extends LinearLayout {
    private QMUIRadiusImageView mAvatar;
    private TextView mTimeText;

    public AnnouceView(Context context) {
        this(context, null);
    }

    public AnnouceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10 dp is converted to pixels once and reused: in full on the sides and as the text's
        // left margin, and halved to 5 dp above and below.
        int padding = QMUIDisplayHelper.dp2px(context, 10);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(Color.parseColor("#FFF7E6"));

        int size = QMUIDisplayHelper.dp2px(context, 28);
        mAvatar = new QMUIRadiusImageView(context);
        mAvatar.setCircle(true);
        addView(mAvatar, new LayoutParams(size, size));

        mTimeText = new TextView(context);
        mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTimeText.setTextColor(Color.parseColor("#FF8A00"));
        // Width 0 with weight 1 makes the text take all the width left after the 28 dp avatar and
        // its margin.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = padding;
        addView(mTimeText, lp);
    }

    public void setAvatar(String url) {
        ImageLoader.getInstance().displayImage(mAvatar, url, R.mipmap.ic_touxiang);
    }

    /**
     * @param time 倒计时文字，如 23:59:59
     */
    public void setTimeText(String time) {
        mTimeText.setText("本次问诊剩余时间 " + time);
    }
}
