/*
 * Binds service-card items into a BaseQuickAdapter row. It sizes each row from the screen width
 * and the current list size, fills the name, price-per-use and sold-count text, and opens a web
 * detail page when the row is tapped. Each bind rereads the list passed to the constructor, so the
 * width rule follows whatever that list holds at bind time.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.ClinicServerCardBean;
import com.lib.config.WebUrlConfig;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class ServiceCardAdapter extends BaseQuickAdapter<ClinicServerCardBean.ClinicItemBean, BaseViewHolder> {

    /**
     * Same list that is handed to the base adapter; only its size is read here, to pick the card
     * width.
     */
    private List<ClinicServerCardBean.ClinicItemBean> data;
    private DisplayMetrics dm;
    private Context mContext;

    public ServiceCardAdapter(Context _context, List<ClinicServerCardBean.ClinicItemBean> lists, DisplayMetrics _dm) {
        super(R.layout.item_service_card, lists);
        this.data = lists;
        this.dm = _dm;
        this.mContext = _context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClinicServerCardBean.ClinicItemBean item) {
        final ClinicServerCardBean.ClinicItemBean item1 = item;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // A single card spans the screen minus 20dp, while two or more cards share it. For
        // example, at 1080px wide and density 3, (1080 - 87) / 2 = 496px per card after integer
        // division.
        if (data.size() == 1) {
            layoutParams.width = dm.widthPixels - QMUIDisplayHelper.dp2px(mContext,20);
        } else if (data.size() >=2) {
            layoutParams.width = (dm.widthPixels - QMUIDisplayHelper.dp2px(mContext, 29)) / 2;
        }
        holder.itemView.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(item1.getCardName())){
            // Both branches set visibility because rows are recycled, so a view hidden for one
            // item must be shown again for the next.
            holder.setVisible(R.id.tv_sc_name,true);
            holder.setText(R.id.tv_sc_name,item1.getCardName());
        }else {
            holder.setGone(R.id.tv_sc_name,true);
        }

        if (!TextUtils.isEmpty(item1.getCardPrice())){
            holder.setVisible(R.id.tv_sc_mh,true);
            holder.setVisible(R.id.tv_sc_usage,true);
            holder.setVisible(R.id.tv_scu_suffix,true);
            // The suffix reads "/" plus the card's usage count followed by 次, and is shown next to
            // the price.
            holder.setText(R.id.tv_scu_suffix,"/"+item1.getCardTimes()+"次");
            holder.setText(R.id.tv_sc_usage,item1.getCardPrice());
        }else {
            holder.setGone(R.id.tv_sc_usage,true);
            holder.setGone(R.id.tv_sc_mh,true);
            holder.setGone(R.id.tv_scu_suffix,true);
        }

        if (!TextUtils.isEmpty(item1.getCardBuyCounts()+"")){
            // The sold count is shown after the 已售 prefix.
            holder.setText(R.id.tv_sc_BuyCounts,"已售"+item1.getCardBuyCounts());
        }else {
            holder.setGone(R.id.tv_sc_BuyCounts,true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is the fixed prefix with the item id appended, and it is opened
                // through AppManager.
                String url = WebUrlConfig.ROOM_PCARD_HOME_DETAIL+item1.getId();
                AppManager.getInstance().goWeb(getContext(),url);
            }
        });
    }
}
