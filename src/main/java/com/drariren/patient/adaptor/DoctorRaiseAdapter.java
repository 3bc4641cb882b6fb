/*
 * Shows TagBean titles as toggleable chips in doctor_im_msg_appraise_item. Checked chips get the
 * highlighted background with orange text and the others the default background with grey text.
 * The state lives only in each bean's check flag.
 */
package com.drariren.patient.adaptor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.TagBean;

import java.util.List;

//问诊选择标签
public class DoctorRaiseAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    public DoctorRaiseAdapter(List<TagBean> list) {
        super(R.layout.doctor_im_msg_appraise_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TagBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText("" + item.getTitle());
        if (item.isCheck()) {
            tv.setBackgroundResource(R.drawable.bg_txt_appraise);
            tv.setTextColor(Color.parseColor("#FFB167"));
        } else {
            tv.setBackgroundResource(R.drawable.bg_txt_appraise_defaut);
            tv.setTextColor(Color.parseColor("#CCCCCC"));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling one tag leaves the others unchanged, so any number may be checked.
                // notifyDataSetChanged then rebinds every row to redraw the colors.
                item.setCheck(!item.isCheck());
                notifyDataSetChanged();
            }
        });
    }
}
