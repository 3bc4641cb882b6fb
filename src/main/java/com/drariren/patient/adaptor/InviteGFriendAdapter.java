/*
 * RecyclerView adapter that lists patient friends with an avatar, a nickname and a selection
 * checkbox. The checked state is stored on each PatientFriendItem, not in the view. Each checkbox
 * change writes back to the item at that position and then hands the whole list to the
 * SelectPositionListener, so the caller can read which friends are selected. replaceAll and addAll
 * change the backing list and redraw every row with notifyDataSetChanged.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.PatientFriendBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class InviteGFriendAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<PatientFriendBean.PatientFriendItem> mDatas;
    /**
     * onCheckedChanged calls this listener directly, so it must be set through setListener before
     * any checkbox is toggled.
     */
    public SelectPositionListener listener;

    public InviteGFriendAdapter(Context mContext, List<PatientFriendBean.PatientFriendItem> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //在此实例化自定义的ViewHolder，第一个参数需要传入itemView，这里为参数viewGroup设置子布局
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invite_g_friend, viewGroup, false));
    }

    /**
     * 在这里给每一项目录设置相关数据，RecyclerView刷新的时候每一个enable的项目视图都会被调用一次。
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int index) {
        final PatientFriendBean.PatientFriendItem item = mDatas.get(index);
        Log.i("InviteGFriendAdapter", "index:" + index + "--" + mDatas.get(index).isChecked());
        QMUIRadiusImageView view = viewHolder.findView(R.id.qmiv_gf_avatar);
        // For an empty avatar, the pending Glide load is cleared before the placeholder is set, so
        // an image still loading for a recycled row cannot replace it.
        if (!TextUtils.isEmpty(item.getAvatar())) {   //设置头像
            Glide.with(mContext).load(item.getAvatar()).into(view);
        } else {
            Glide.with(mContext).clear(view);
            view.setImageResource(R.drawable.im_ph_avatar);
        }

        if (!TextUtils.isEmpty(item.getNickname())) {   //设置姓名
            viewHolder.setText(R.id.tv_gd_name, item.getNickname());
        } else {
            // The nickname is set to an empty string rather than skipped, so a recycled row does
            // not keep the previous friend's name.
            viewHolder.setText(R.id.tv_gd_name, "");
        }
        final CheckBox checkBox = viewHolder.findView(R.id.cb_fSelect);
        // The old listener is detached before setChecked. Otherwise, restoring the state of a
        // recycled row would fire the previous binding's listener and write into the wrong item.
        checkBox.setOnCheckedChangeListener(null);
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // index is the position captured at bind time; the box's new state is stored
                    // on that item before the listener is told.
                    mDatas.get(index).setChecked(true);
                } else {
                    mDatas.get(index).setChecked(false);
                }
                listener.selectPosition(mDatas);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Empties the current backing list, then makes the argument the new backing list, so later
     * binds, addAll calls and checkbox writes use the passed list.
     */
    public void replaceAll(List<PatientFriendBean.PatientFriendItem> mDatas) {
        if (this.mDatas.size() > 0) {
            this.mDatas.clear();
        }
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current backing list and redraws all rows instead of notifying only the new
     * range.
     */
    public void addAll(List<PatientFriendBean.PatientFriendItem> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }


    /**
     * Callback that receives the full item list after every checkbox change; selected items are
     * those with isChecked true.
     */
    public interface SelectPositionListener {

        void selectPosition(List<PatientFriendBean.PatientFriendItem> mDatas);
    }

    public SelectPositionListener getListener() {
        return listener;
    }

    public void setListener(SelectPositionListener listener) {
        this.listener = listener;
    }
}
