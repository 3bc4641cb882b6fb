/*
 * RecyclerView adapter for a patient-friend list with three row types: friend rows, one
 * empty-state row, and an optional footer whose layout resource is given to addFooterView.
 * getItemCount, getItemViewType and onBindViewHolder follow the same position rules. A footer,
 * when set, is always the last position, and the empty row appears only at position 0 when it is
 * enabled and the list is empty. Friend rows show an avatar and a nickname, and their send icon
 * opens a RongIM private chat.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.PatientFriendBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.RongIM;

import java.util.List;

public class PatientFriendsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<PatientFriendBean.PatientFriendItem> mDatas;
    /**
     * View-type codes: 0 is the footer, 1 a friend row and 2 the empty row.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_EMPTY = 2;
    private static final int ITEM_ORDERS = 1;
    private View footerView;
    /**
     * The empty row shows only when this flag is set and the list has no items.
     */
    private boolean isShowEmptyView = false;
    /**
     * Layout resource for the footer; 0 means no footer.
     */
    private int viewFooter;

    public PatientFriendsAdapter(Context mContext, List<PatientFriendBean.PatientFriendItem> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * Keeps the same list object, clearing it and copying the new items in, then redraws all rows.
     */
    public void replaceAll(List<PatientFriendBean.PatientFriendItem> mDatas) {
        if (this.mDatas.size() > 0) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void addAll(List<PatientFriendBean.PatientFriendItem> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //在此实例化自定义的ViewHolder，第一个参数需要传入itemView，这里为参数viewGroup设置子布局
        if (viewType == ITEM_ORDERS) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_patient_friend, viewGroup, false));
        } else if (viewType == ITEM_EMPTY) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, viewGroup, false));
        }
        // viewType 0 is returned only when viewFooter is not 0, so this inflate always has a
        // footer layout. footerView points to the footer holder created most recently, and
        // setFooterVisible acts on it.
        footerView = LayoutInflater.from(mContext).inflate(viewFooter, viewGroup, false);
        return new BaseViewHolder(footerView);
    }

    /**
     * 在这里给每一项目录设置相关数据，RecyclerView刷新的时候每一个enable的项目视图都会被调用一次。
     *
     * @param viewHolder：RecyclerView的子布局的管理容器
     * @param index：该子布局在RecyclerView中的位置下标。
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int index) {
        // Without a footer, every position except the empty row is a friend. With one, the last
        // position has no item and is skipped; for example, 5 friends plus a footer give count 6,
        // and index 5 is the footer.
        if ((viewFooter == 0 || index != getItemCount() - 1) && !isEmptyView(index)) {
            final PatientFriendBean.PatientFriendItem friendBean = mDatas.get(index);

            QMUIRadiusImageView view = viewHolder.findView(R.id.qmiv_pAvatar);
            if (!TextUtils.isEmpty(friendBean.getAvatar())) {   //设置头像
                Glide.with(mContext).load(friendBean.getAvatar()).into(view);
            } else {
                Glide.with(mContext).clear(view);
                view.setImageResource(R.drawable.im_ph_avatar);
            }

            if (!TextUtils.isEmpty(friendBean.getNickname())) {   //设置姓名
                viewHolder.setText(R.id.tv_pName, friendBean.getNickname());
            } else {
                viewHolder.setText(R.id.tv_pName, "");
            }

            // The chat opens with getFriendUserId as the target and the nickname as its title, but
            // only when getUserId is not empty.
            viewHolder.getView(R.id.iv_pSendContract).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {  //跳转聊天界面
                    if (!TextUtils.isEmpty(friendBean.getUserId())) {
                        RongIM.getInstance().startPrivateChat(mContext, friendBean.getFriendUserId(), friendBean.getNickname());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, an empty list with the empty row on gives 1, or 2 with a footer, and 5
        // friends with a footer give 6.
        int count = (mDatas == null) ? 0 : mDatas.size();
        if (isEmptyView(0)) {
            count = 1;
        }
        if (viewFooter != 0) {
            return count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        //返回尾部类型或正常的条目类型
        if (viewFooter != 0 && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (isEmptyView(position)) {
            return ITEM_EMPTY;
        }
        return ITEM_ORDERS;
    }

    /**
     * 判断是否要显示空视图
     */
    private boolean isEmptyView(int position) {
        int count = (mDatas != null) ? mDatas.size() : 0;
        if (position == 0 && isShowEmptyView && count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the flag without refreshing; the caller must notify the adapter, whereas
     * setShowEmptyView also redraws.
     */
    public void isShowEmptyView(boolean isShowEmptyView) {
        this.isShowEmptyView = isShowEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.isShowEmptyView = showEmptyView;
        notifyDataSetChanged();
    }

    public void addFooterView(int viewFooter) {

        this.viewFooter = viewFooter;
        // getItemCount is read after viewFooter is set, so it already counts the footer, and the
        // new last position is announced as inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setFooterVisible(int visible) {
        // footerView stays null until the RecyclerView creates the footer row, so this must be
        // called only after that row exists.
        footerView.setVisibility(visible);
    }

}
