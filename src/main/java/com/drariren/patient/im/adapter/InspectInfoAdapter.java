/*
 * Shows each InspectBean's name and price in an item_im_inspect row and labels its project type.
 */
package com.drariren.patient.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.im.model.InspectBean;

import java.util.List;

public class InspectInfoAdapter extends BaseQuickAdapter<InspectBean, BaseViewHolder> {
    public InspectInfoAdapter(List<InspectBean> data) {
        super(R.layout.item_im_inspect, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InspectBean item) {
        holder.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_price, item.getPrice())
        ;
        // Project type "1" is labelled 单项 and any other value 复合. getProjectType() must be
        // non-null here, since equals is called on it.
        if (item.getProjectType().equals("1")) {
            holder.setText(R.id.tv_type, "单项");
        } else {
            holder.setText(R.id.tv_type, "复合");
        }
    }
}
