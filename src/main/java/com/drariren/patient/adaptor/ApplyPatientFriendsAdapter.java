/*
 * Shows incoming friend requests and lets the user accept them. The constructor sets up the
 * RecyclerView it is given with a vertical layout, default animator and divider, then attaches
 * this adapter. Each row shows a nickname, an avatar and a status button. Status 0 means pending:
 * the button reads "接受", and a tap calls the listener registered with setmApplyListener, passing
 * the row's position. Status 1 reads "已添加", and any other status blanks the button.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.ApplyFriendBean;
import com.lib.image.ImageLoader;
import com.lib.utils.ToastUtils;

import java.util.List;

/**
 * 添加好友请求页面的adapter，点击通过，然后已添加
 */

public class ApplyPatientFriendsAdapter extends BaseQuickAdapter<ApplyFriendBean, BaseViewHolder> {
    /**
     * Called only for rows with status 0. The receiver looks up the request by position and does
     * the accepting.
     */
    public interface ApplyAcceptCallbackListener{
        void applyLinkFriend(int position);
    }
    /**
     * Optional. If it is null, tapping a pending request has no effect.
     */
    private ApplyAcceptCallbackListener mApplyListener;
    private List<ApplyFriendBean> mDatas;

    public ApplyPatientFriendsAdapter(List<ApplyFriendBean> list, RecyclerView recyclerView, Context context) {
        super(R.layout.item_apply_friend, list);
        this.mDatas = list;
        // 添加布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.color.app_color_line));
        recyclerView.addItemDecoration(divider);
        // Attaching here means the list is visible once the constructor finishes.
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyFriendBean applyListBean) {
        if (!TextUtils.isEmpty(applyListBean.getNickname())) {//设置用户名
            holder.setText(R.id.tv_applyName, applyListBean.getNickname());
        } else {
            // An empty nickname is written as "" so a recycled row shows no stale name.
            holder.setText(R.id.tv_applyName, "");
        }
        if (!TextUtils.isEmpty(applyListBean.getAvatar())) {//设置头像
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.qmiv_applyHeader), applyListBean.getAvatar());
        } else {
            // A missing avatar loads the placeholder drawable in place of an earlier image.
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.qmiv_applyHeader), null, R.drawable.im_ph_avatar);
        }
        //通过或者已添加
        TextView applyStatus = holder.getView(R.id.tv_applyCstatus);
        // Three cases: 0 is "接受" and selected, 1 is "已添加" and unselected, and any other value
        // clears the text and unselects.
        if (applyListBean.getStatus() == 0) {
            applyStatus.setText("接受");
            applyStatus.setSelected(true);
        } else if (applyListBean.getStatus() == 1) {
            applyStatus.setSelected(false);
            applyStatus.setText("已添加");
        } else {
            applyStatus.setSelected(false);
            applyStatus.setText("");
        }
        // Each binding replaces the listener, so a recycled view acts on its current bean.
        holder.getView(R.id.tv_applyCstatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 0 reaches the callback. Every other value, including the statuses
                // shown with blank text, gets the "已添加" toast.
                if (applyListBean.getStatus() == 0) {
                //获取position
                    if (mApplyListener!=null)
                    mApplyListener.applyLinkFriend(holder.getPosition());
                } else {
                    ToastUtils.showToast("已添加");
                }
            }
        });
    }

    public ApplyAcceptCallbackListener getmApplyListener() {
        return mApplyListener;
    }

    public void setmApplyListener(ApplyAcceptCallbackListener mApplyListener) {
        this.mApplyListener = mApplyListener;
    }
}
