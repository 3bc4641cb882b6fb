/*
 * Shows a list of people the user can add as friends and hands "add" taps back to the screen that
 * owns the list. The constructor sets up the RecyclerView it is given (vertical layout, default
 * animator, divider) and attaches this adapter to it, so callers pass the view in rather than
 * calling setAdapter themselves. Each row shows a nickname, an avatar and a status button. When
 * the row is not yet added, a tap on the button calls the listener set through setmFuzzAcceptList
 * with the row's position.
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
import com.drariren.patient.model.AddPatientFriendBean;
import com.lib.image.ImageLoader;
import com.lib.utils.ToastUtils;

import java.util.List;

/**
 *添加好友列表
 */

public class AddPatientFriendsAdapter extends BaseQuickAdapter<AddPatientFriendBean, BaseViewHolder> {
    /**
     * Callback for a tap on a row whose status is not 1; the position lets the caller find the
     * bean in its own list.
     */
    public interface FuzzAcceptCallbackListener{
        void fuzzRequestAdd(int position);
    }
    /**
     * Stays null until set, and while null, taps on rows that are not yet added do nothing.
     */
    public FuzzAcceptCallbackListener mFuzzAcceptList;
    public AddPatientFriendsAdapter(List<AddPatientFriendBean> list, RecyclerView recyclerView, Context context) {
        super(R.layout.item_apply_friend, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.color.app_color_line));
        recyclerView.addItemDecoration(divider);
        // The adapter attaches itself here, so the RecyclerView shows this list as soon as the
        // constructor returns.
        recyclerView.setAdapter(this);
    }

    /**
     * Runs for every row the base adapter binds, including recycled rows, so each view is given a
     * value on each call.
     */
    @Override
    protected void convert(BaseViewHolder holder, AddPatientFriendBean addPatientFriendBean) {
        if (!TextUtils.isEmpty(addPatientFriendBean.getNickname())) {//设置用户名
            holder.setText(R.id.tv_applyName, addPatientFriendBean.getNickname());
        } else {
            // An empty nickname still sets "" so a recycled row does not keep the previous
            // person's name.
            holder.setText(R.id.tv_applyName, "");
        }
        if (!TextUtils.isEmpty(addPatientFriendBean.getAvatar())) {//设置头像
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.qmiv_applyHeader), addPatientFriendBean.getAvatar());
        } else {
            // With no avatar URL, the loader gets null and the placeholder drawable, which
            // replaces any image left from a recycled row.
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.qmiv_applyHeader), null, R.drawable.im_ph_avatar);
        }
        //通过或者已添加
        TextView applyStatus = holder.getView(R.id.tv_applyCstatus);
        // Status 0 shows "添加" with the button selected, and status 1 shows "已添加" unselected.
        if (addPatientFriendBean.getApplyStatus() == 0) {
            applyStatus.setText("添加");
            applyStatus.setSelected(true);
        } else if (addPatientFriendBean.getApplyStatus() == 1) {
            applyStatus.setSelected(false);
            applyStatus.setText("已添加");
        }
        // A new listener replaces the one from the row's previous binding, so each tap acts on the
        // bean bound last.
        holder.getView(R.id.tv_applyCstatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read when the tap happens, not when the row was bound, so a bean
                // changed in place is seen without a rebind.
                if (addPatientFriendBean.getApplyStatus() == 1) {
                    ToastUtils.showToast("已添加");
                } else {
                    if (mFuzzAcceptList != null)
                        mFuzzAcceptList.fuzzRequestAdd(holder.getPosition());
                }
            }
        });

    }

    public FuzzAcceptCallbackListener getmFuzzAcceptList() {
        return mFuzzAcceptList;
    }

    public void setmFuzzAcceptList(FuzzAcceptCallbackListener mFuzzAcceptList) {
        this.mFuzzAcceptList = mFuzzAcceptList;
    }
}
