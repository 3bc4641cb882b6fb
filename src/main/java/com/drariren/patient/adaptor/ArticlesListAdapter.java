/*
 * Binds article rows, each with a bold title, a summary and a cover image. A tap opens a web page.
 * The address is the article's own jump URL when isJump() is true; otherwise it is the detail
 * address followed by the article id. The article name is passed to goWeb along with either URL.
 */
package com.drariren.patient.adaptor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.ArticlesListBean;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;

import java.util.List;

public class ArticlesListAdapter extends BaseQuickAdapter<ArticlesListBean.ListBean, BaseViewHolder> {

    public ArticlesListAdapter(List<ArticlesListBean.ListBean> list) {
        super(R.layout.item_article_docs, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticlesListBean.ListBean item) {
        TextView tvName = holder.getView(R.id.tv_name);
        // The bold typeface is applied on each bind, so recycled title views always keep it.
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_desc, item.getSummary());
        ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.iv), item.getCover());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.onClick() returns true, the tap is ignored.
                if (CommonUtil.onClick()) return;
                // A true isJump() uses getJumpurl() as it is. Otherwise the id is appended to
                // WebUrlConfig.ARTICLE_DETAIL.
                if(item.isJump()){
                    String url = item.getJumpurl();
                    AppManager.getInstance().goWeb(getContext(), url,item.getName());
                }else {
                    AppManager.getInstance().goWeb(getContext(), WebUrlConfig.ARTICLE_DETAIL + item.getId(),item.getName());
                }
            }
        });
    }
}
