/*
 * Binds each BuyDrugBean to a row of im_msg_buy_drug_item: the generic name, the count after a "×"
 * sign, and the specification, usage and unit price, each after a Chinese label with an ASCII
 * colon, so a count of 2 shows as "×2".
 */
package com.drariren.patient.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.im.extension.BuyDrugBean;

import java.util.List;

public class BuyDurgAdapter extends BaseQuickAdapter<BuyDrugBean, BaseViewHolder> {
    private String mClick;

    public BuyDurgAdapter(List<BuyDrugBean> data, String click) {
        super(R.layout.im_msg_buy_drug_item, data);
        this.mClick = click;
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyDrugBean item) {
        holder.setText(R.id.tv_name,item.getGenericName())
                .setText(R.id.tv_num,"×"+item.getCount())
                .setText(R.id.tv_spec,"规格:"+item.getSpecification())
                .setText(R.id.tv_use,"用法用量:"+item.getUsageValue())
                .setText(R.id.tv_price,"单价:"+item.getPrice())
        ;
    }
}
