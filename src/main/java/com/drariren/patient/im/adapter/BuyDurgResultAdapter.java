/*
 * Binds each BuyDrugBean to a row of im_msg_buy_drug_result_item with the same name, count,
 * specification, usage and price text as BuyDurgAdapter, but with full-width colons, and then
 * shows one of two status labels.
 */
package com.drariren.patient.im.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.im.extension.BuyDrugBean;
import com.lib.roundview.RoundTextView;

import java.util.List;

public class BuyDurgResultAdapter extends BaseQuickAdapter<BuyDrugBean, BaseViewHolder> {
    private String mClick;

    public BuyDurgResultAdapter(List<BuyDrugBean> data, String click) {
        super(R.layout.im_msg_buy_drug_result_item, data);
        this.mClick = click;
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyDrugBean item) {
        holder.setText(R.id.tv_name, item.getGenericName())
                .setText(R.id.tv_num, "×" + item.getCount())
                .setText(R.id.tv_spec, "规格：" + item.getSpecification())
                .setText(R.id.tv_use, "用法用量：" + item.getUsageValue())
                .setText(R.id.tv_price, "单价：" + item.getPrice())
        ;
        RoundTextView tvYes = (RoundTextView) holder.findView(R.id.tv_status_yes);
        RoundTextView tvNo = (RoundTextView) holder.findView(R.id.tv_status_no);
        // Status 1 shows tv_status_yes, and any other value, 0 included, shows tv_status_no. Both
        // views are set on each bind so a recycled row never keeps both or neither visible.
        if (item.getStatus() == 1) {
            tvYes.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.GONE);
        } else {
            tvYes.setVisibility(View.GONE);
            tvNo.setVisibility(View.VISIBLE);
        }
    }
}
