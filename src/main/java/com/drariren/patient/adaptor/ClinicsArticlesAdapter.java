/*
 * Binds article list entries to one fixed layout: a bold name, the summary, the cover image and a
 * formatted creation time. Tapping an entry opens a web page through AppManager.
 */
package com.drariren.patient.adaptor;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.FeverClinicsNewBean;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;

import java.util.List;

public class ClinicsArticlesAdapter extends BaseQuickAdapter<FeverClinicsNewBean.PageListBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public ClinicsArticlesAdapter(List<FeverClinicsNewBean.PageListBean.ListBean> data) {
        super(R.layout.home_sari_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeverClinicsNewBean.PageListBean.ListBean listBean) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        // The creation stamp is turned into a string before the check, so it reaches
        // DateTimeUtil.stampToDate as text.
        if (!TextUtils.isEmpty(listBean.getCreateTime() + "")) {
            tv_time.setText(DateTimeUtil.stampToDate(listBean.getCreateTime() + ""));
        }
        tv_name.setTypeface(Typeface.DEFAULT_BOLD);
        helper.setText(R.id.tv_name, listBean.getName())
                .setText(R.id.tv_desc, listBean.getSummary());
        ImageView iv = helper.getView(R.id.iv);
        ImageLoader.getInstance().displayImage(iv, listBean.getCover());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) {
                    return;
                }
                // Articles flagged isIsJump open their own jump URL, and the rest open
                // ARTICLE_DETAIL plus the article id. Both calls pass the article name as the
                // third argument, and the click is dropped first when CommonUtil.onClick() returns
                // true.
                if (listBean.isIsJump()) {
                    AppManager.getInstance().goWeb(getContext(), listBean.getJumpurl(), listBean.getName());
                } else {
                    AppManager.getInstance().goWeb(getContext(), WebUrlConfig.ARTICLE_DETAIL + listBean.getId(), listBean.getName());
                }

            }
        });
    }
}
