/*
 * Adapter over InviteGdoctorBean rows using the item_invite_g_doctor layout. convert sets nothing,
 * so each row shows only what the layout itself contains.
 */
package com.drariren.patient.adaptor;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.InviteGdoctorBean;

import java.util.List;

public class InviteGDoctorAdapter extends BaseQuickAdapter<InviteGdoctorBean, BaseViewHolder> {

    private Context mContext;
    private List<InviteGdoctorBean> mDatas;

    /**
     * The list goes to the base adapter, which draws it, and is also kept in mDatas.
     */
    public InviteGDoctorAdapter(Context mContext, List<InviteGdoctorBean> mDatas) {
        super(R.layout.item_invite_g_doctor, mDatas);
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteGdoctorBean item) {

    }
}
