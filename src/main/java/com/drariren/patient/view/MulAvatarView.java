/*
 * Shows a horizontal row of overlapping round avatars in a FrameLayout, one for each entry of the
 * list given to setAvatarDatas. init creates the list and the shared 44dp size that each avatar
 * copies. setAvatarDatas clears the old avatars and adds new ones, offsetting each by its left
 * margin. Only the size of the list decides what is drawn.
 */
package com.drariren.patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.drariren.patient.R;
import com.lib.utils.DataUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平显示头像
 */
public class MulAvatarView extends FrameLayout {
    private LinearLayout.LayoutParams mGlobalLparams;

    private Context mContext;

    private List<String> mDatas;

    public MulAvatarView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MulAvatarView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MulAvatarView(@NonNull Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        // Each avatar is 44dp square; its own params start as a copy of these.
        this.mGlobalLparams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(context, 44), QMUIDisplayHelper.dp2px(context, 44));
    }

    public void setAvatarDatas(List<String> datas) {
        this.mDatas = datas;

        // The avatars of an earlier call are replaced.
        removeAllViews();
        // When this check fails, the view is left empty after the views above were removed.
        if (DataUtil.idNotNull(this.mDatas)) {
            for (int i = 0; i < mDatas.size(); i++) {
                final QMUIRadiusImageView avatar = new QMUIRadiusImageView(mContext);
                avatar.setBorderColor(getResources().getColor(R.color.white));
                avatar.setBorderWidth(2);
                // Oval mode draws each image as a circle inside its white border.
                avatar.setOval(true);
                // Each avatar sits 38dp right of the one before, in one row.
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(mGlobalLparams);
                // At 38dp steps with 44dp widths, each avatar overlaps the one before by 6dp; the
                // third one (i = 2) starts at 76dp.
                lparams.leftMargin = QMUIDisplayHelper.dp2px(mContext, 38) * i;
                avatar.setLayoutParams(lparams);
                avatar.setImageDrawable(getResources().getDrawable(R.mipmap.ic_touxiang));
                // Every avatar shows the same placeholder drawable.
                addView(avatar);
            }
        }

    }


}
