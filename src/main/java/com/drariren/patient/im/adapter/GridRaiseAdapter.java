package com.drariren.patient.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;

import java.util.List;

/**
 * Tag chips of a service evaluation (AppraiseMessage), one tag per grid cell.
 */
public class GridRaiseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridRaiseAdapter(List<String> data) {
        super(R.layout.doctor_im_msg_appraise_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv, item);
    }
}
