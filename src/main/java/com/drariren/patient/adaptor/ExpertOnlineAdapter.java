/*
 * Adapter over an ExpertOnlineBean list that tracks the row count and an optional footer row.
 * addFooterView stores a layout resource id as the footer's view type. getItemCount and
 * getItemViewType then report one extra last row with that type, and onCreateViewHolder inflates
 * that id as the footer, keeping it in footerView for setFooterVisiber. addAll and replaceAll
 * change the held list in place and refresh all rows.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.model.ExpertOnlineBean;

import java.util.List;

public class ExpertOnlineAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<ExpertOnlineBean> mData;

    private static final int TYPE_FOOTER = 0;  //未设置Footer
    private static final int ITEM_NEWS = 1;    //内容item  文字
    private static final int ITEM_IMAGE = 2;    //内容item   一个图片
    private static final int ITEM_IMAGES = 3;    //内容item   多个图片
    private static final int ITEM_VIDEO = 4;    //内容item    视频
    private View footerView;
    /**
     * 0 means no footer. Any other value is a layout resource id used both as the footer's view
     * type and as the layout to inflate.
     */
    private int viewFooter;

    public ExpertOnlineAdapter(Context ctx, List<ExpertOnlineBean> data) {
        this.mContext = ctx;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matching the type against viewFooter is what ties the footer row to its layout.
        if (viewType == viewFooter) {
            footerView = LayoutInflater.from(mContext).inflate(viewFooter, parent, false);
            return new BaseViewHolder(footerView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mData.size() + (viewFooter != TYPE_FOOTER ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer type every row is ITEM_IMAGE. With one, a row after the data rows
        // reports viewFooter, e.g. 3 items give types 2, 2, 2, footer.
        if (viewFooter == TYPE_FOOTER) {
            return ITEM_IMAGE;
        } else {
            if (position == getItemCount() - 1) {
                return viewFooter;
            } else {
                return ITEM_IMAGE;
            }
        }
    }

    //添加footerview
    public void addFooterView(int viewFooter) {
        boolean hadFooter = this.viewFooter != TYPE_FOOTER;
        this.viewFooter = viewFooter;
        // The footer is one extra row after the data items.
        if (!hadFooter && viewFooter != TYPE_FOOTER) {
            // Going from no footer to a footer inserts just the last position, e.g. 4 items give
            // position 4. Any other change, including removal by passing 0, redraws everything.
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * footerView is set only after onCreateViewHolder has built the footer row, so call this once
     * the footer has been created.
     */
    public void setFooterVisiber(int viewVisiber) {
        footerView.setVisibility(viewVisiber);
    }

    public void addAll(List<ExpertOnlineBean> items) {
        if (mData != null) {
            this.mData.addAll(items);
            notifyDataSetChanged();
        }
    }


    public void replaceAll(List<ExpertOnlineBean> items) {
        if (this.mData.size() > 0)
            this.mData.clear();
        this.mData.addAll(items);
        notifyDataSetChanged();
    }
}
