/*
 * Shows sort-menu entries from ConditionBean, each with its name and a triangle icon whose image
 * and text color follow isSel(). Taps go to the listener set through setOnClickListener, together
 * with the row position. Selection state lives in the beans, so the caller updates them and
 * refreshes the adapter.
 */
package com.drariren.patient.adaptor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.ConditionBean;

import java.util.List;

/**
 * 首页排序
 */

public class ConditionAdapter extends BaseQuickAdapter<ConditionBean, BaseViewHolder> {
    public ConditionAdapter(List<ConditionBean> list) {
        super(R.layout.home_condition, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConditionBean item) {
        helper.setText(R.id.tv_menu_name, item.getMenu());
        if (item.isSel()) {
            helper.setTextColorRes(R.id.tv_menu_name, R.color.app_color_333333);
            helper.setBackgroundResource(R.id.iv_tag, R.mipmap.sanjiaoshang);
        } else {
            helper.setTextColorRes(R.id.tv_menu_name, R.color.app_color_666666);
            helper.setBackgroundResource(R.id.iv_tag, R.mipmap.sanjiao);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not at bind time, so it reflects
                // later moves.
                onClickListener.onClick(item, helper.getLayoutPosition());
            }
        });
    }

    public OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(ConditionBean item, int pos);
    }
}
