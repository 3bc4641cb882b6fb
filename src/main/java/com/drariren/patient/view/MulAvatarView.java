package com.drariren.patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.drariren.patient.R;
import com.lib.utils.DataUtil;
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
        // Size is 44 by 44 raw pixels, not dp. One params object is shared by every avatar.
        this.mGlobalLparams = new LinearLayout.LayoutParams(44, 44);
    }

    public void setAvatarDatas(List<String> datas) {
        this.mDatas = datas;

        // Earlier avatars are not removed, so each call appends more views.
        if (DataUtil.idNotNull(this.mDatas)) {
            for (int i = 0; i < mDatas.size(); i++) {
                final QMUIRadiusImageView avatar = new QMUIRadiusImageView(mContext);
                avatar.setBorderColor(getResources().getColor(R.color.white));
                avatar.setBorderWidth(2);
                avatar.setOval(true);
                avatar.setLayoutParams(mGlobalLparams);
                avatar.setImageDrawable(getResources().getDrawable(R.mipmap.ic_touxiang));
                // Index 1 is skipped, so 3 entries give 2 avatars. Every avatar shows the same
                // placeholder drawable.
                if (i != 1) {
                    avatar.setLeft(38);
                    addView(avatar);
                }
            }
        }

    }


}
