package com.drariren.patient.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.CouponBean;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<CouponBean> mData;

    /**
     * 0 is the default value of viewFooter and means no footer has been set.
     */
    private static final int TYPE_FOOTER = 0;  //未设置Footer
    private static final int ITEM_NEWS = 1;    //内容item  文字
    private static final int ITEM_IMAGE = 2;    //内容item   一个图片
    private static final int ITEM_IMAGES = 3;    //内容item   多个图片
    private static final int ITEM_VIDEO = 4;    //内容item    视频
    private View footerView;
    private int viewFooter;

    public CouponAdapter(Context ctx, List<CouponBean> data) {
        this.mContext = ctx;
        this.mData = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewFooter) {
            footerView = LayoutInflater.from(mContext).inflate(viewFooter, parent, false);
            return new BaseViewHolder(footerView);
        }
        // item_coupon is used for every data row. Attaching to parent with false lets the
        // parent's layout params apply without adding the view.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mData.size() + (viewFooter != TYPE_FOOTER ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Until addFooterView sets a non-zero type, every row reports ITEM_IMAGE. A footer adds one
        // row after the data items, and that last row takes the footer type.
        // E.g. 5 items with footer type 9: positions 0–4 give 2, position 5 gives 9.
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
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setFooterVisiber(int viewVisiber) {
        // footerView must be non-null before this is called.
        footerView.setVisibility(viewVisiber);
    }

    public void addAll(List<CouponBean> items) {
        // Nothing happens when mData is null; items must be non-null.
        if (mData != null) {
            this.mData.addAll(items);
            notifyDataSetChanged();
        }
    }


    /**
     * The list is cleared in place, so the list passed to the constructor is emptied and refilled
     * too.
     */
    public void replaceAll(List<CouponBean> items) {
        if (this.mData.size() > 0)
            this.mData.clear();
        this.mData.addAll(items);
        notifyDataSetChanged();
    }
}
