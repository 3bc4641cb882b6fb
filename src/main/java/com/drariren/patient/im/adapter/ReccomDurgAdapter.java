/*
 * Lists recommended drugs with name, specification, a "¥"-prefixed price, an image (with
 * ic_drug_default also passed to ImageLoader) and a checkbox. The selection lives in each item's
 * flag rather than in the checkbox. convert draws the box from the flag, and a row tap changes the
 * flag and redraws the whole list.
 */
package com.drariren.patient.im.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.im.model.DrugInfoListBean;
import com.lib.image.ImageLoader;

import java.util.List;

public class ReccomDurgAdapter extends BaseQuickAdapter<DrugInfoListBean, BaseViewHolder> {
    private String mClick;

    public ReccomDurgAdapter(List<DrugInfoListBean> data, String click) {
        super(R.layout.im_msg_recommend_drug_item, data);
        this.mClick = click;
    }

    @Override
    protected void convert(BaseViewHolder holder, DrugInfoListBean item) {
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_spec, item.getSpecification())
                .setText(R.id.tv_price, "¥" + item.getPrice())
        ;
        ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.iv), item.getImage(), R.mipmap.ic_drug_default);

        CheckBox checkBox = holder.getView(R.id.cbx);
        // A null or 0 flag leaves the box unchecked and 1 checks it.
        if (item.getFlag() == null) {
            checkBox.setChecked(false);
        } else {
            if (item.getFlag() == 0) {
                checkBox.setChecked(false);
            } else if (item.getFlag() == 1) {
                checkBox.setChecked(true);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: null or 0 becomes 1, and any other value becomes 0. notifyDataSetChanged
                // then rebinds every row, so a first tap on a null item checks it and a second tap
                // clears it.
                if (item.getFlag() != null) {
                    if (item.getFlag() == 0) {
                        item.setFlag(1);
                    } else {
                        item.setFlag(0);
                    }
                } else {
                    item.setFlag(1);
                }
                notifyDataSetChanged();

            }
        });
    }
}
