/*
 * Fills the doctor cards on the home list. convert writes the avatar, name, title, department,
 * hospital and speciality for each card. It then builds up to three fee badges from the doctor's
 * service list, matched by service id, and adjusts their left margins to space out the ones
 * showing. Finally it makes the whole card open a web page built from the doctor id. Each view is
 * set on every bind because RecyclerView reuses rows.
 */
package com.drariren.patient.adaptor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.RFamousDoctorBean;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.Log;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

/**
 * 首页医生列表
 */

public class ArticlesAdapter extends BaseQuickAdapter<RFamousDoctorBean.DoctorListBean, BaseViewHolder> {

    /**
     * Points to the same list given to the base adapter.
     */
    private List<RFamousDoctorBean.DoctorListBean> data;

    public ArticlesAdapter(List<RFamousDoctorBean.DoctorListBean> data) {
        super(R.layout.home_home_news, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RFamousDoctorBean.DoctorListBean item) {
        // The loader gets the avatar URL together with a mipmap placeholder.
        ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.iv_r_doctor), item.getAvatar(), R.mipmap.ic_touxiang);
        // A null or empty field blanks its view.
        if (item.getName() != null) {
            if (!item.getName().equals("")) {
                holder.setText(R.id.tv_r_doctorName, item.getName());
            } else {
                holder.setText(R.id.tv_r_doctorName, "");
            }
        } else {
            Log.se("");
            holder.setText(R.id.tv_r_doctorName, "");
        }
        if (item.getTechnicalTitles() != null) {
            if (!item.getTechnicalTitles().equals("")) {
                holder.setText(R.id.tv_r_doctorDept, item.getTechnicalTitles());
            } else {
                holder.setText(R.id.tv_r_doctorDept, "");
            }
        } else {
            holder.setText(R.id.tv_r_doctorDept, "");
        }
        if (item.getDeptName() != null) {
            if (!item.getDeptName().equals("")) {
                holder.setText(R.id.tv_rc_home, item.getDeptName());
            } else {
                holder.setText(R.id.tv_rc_home, "");
            }
        } else {
            holder.setText(R.id.tv_rc_home, "");
        }
        if (item.getHospitalName() != null) {
            if (!item.getHospitalName().equals("")) {
                holder.setText(R.id.tv_rc_hospitolName, item.getHospitalName());
            } else {
                holder.setText(R.id.tv_rc_hospitolName, "");
            }
        } else {
            holder.setText(R.id.tv_rc_hospitolName, "");
        }
        if (item.getSpeciality() != null) {
            if (!item.getSpeciality().equals("")) {
                // A non-empty speciality gets the "擅长:" prefix; for example, "心内科" displays as
                // "擅长:心内科".
                holder.setText(R.id.tv_rc_like, "擅长:" + item.getSpeciality());
            } else {
                holder.setText(R.id.tv_rc_like, "");
            }
        } else {
            holder.setText(R.id.tv_rc_like, "");
        }

        // 医生费用
        if (DataUtil.idNotNull(item.getBusDoctorProvideOpenDetailsVoList())) {
            if (item.getBusDoctorProvideOpenDetailsVoList() == null) {
                // Returning here leaves convert early, so the card-wide click listener at the end
                // is not set for this bind.
                return;
            }
            holder.setVisible(R.id.ll_fee_container, true);
            // All three badges are hidden first. The loop then shows only the services this doctor
            // has, so badges from a recycled row never carry over.
            holder.setGone(R.id.ll_fee_p, true);
            holder.setGone(R.id.ll_fee_s, true);
            holder.setGone(R.id.ll_fee_c, true);
            LinearLayout ll_fee_p = holder.getView(R.id.ll_fee_p);
            LinearLayout ll_fee_s = holder.getView(R.id.ll_fee_s);
            LinearLayout ll_fee_c = holder.getView(R.id.ll_fee_c);
            for (RFamousDoctorBean.DoctorListBean.BusDoctorProvideOpenDetailsVoListBean providePrice : item.getBusDoctorProvideOpenDetailsVoList()) {
                // Service id 0 is skipped. Ids 17, 18 and 19 fill the p, s and c badges in that
                // order, and any other id is ignored.
                if (providePrice.getServiceId() == 0) {
                    continue;
                }
                if (providePrice.getServiceId() == 17) {
                    ll_fee_p.setVisibility(View.VISIBLE);
                    // A null amount displays as "￥0". An amount of 30 displays as "￥30".
                    holder.setText(R.id.tv_h_p_price, "￥" + (providePrice.getVisitAmount() != null ? "" + providePrice.getVisitAmount() : "0"));
                } else if (providePrice.getServiceId() == 18) {
                    ll_fee_s.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_h_s_price, "￥" + (providePrice.getVisitAmount() != null ? "" + providePrice.getVisitAmount() : "0"));
                } else if (providePrice.getServiceId() == 19) {
                    ll_fee_c.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_h_v_price, "￥" + (providePrice.getVisitAmount() != null ? "" + providePrice.getVisitAmount() : "0"));
                }
            }

            // The s badge gets a 15dp left margin only when the p badge to its left is also
            // showing. Otherwise its margin is set back to zero.
            if (ll_fee_p.getVisibility() == View.VISIBLE && ll_fee_s.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_fee_s.getLayoutParams();
                // dp2px turns 15dp into pixels for the current screen density, so the gap looks
                // the same on any device.
                lp.setMargins(QMUIDisplayHelper.dp2px(getContext(), 15), 0, 0, 0);
                ll_fee_s.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_fee_s.getLayoutParams();
                // The margin is reset explicitly because a recycled view keeps the layout params
                // from its last use.
                lp.setMargins(0, 0, 0, 0);
                ll_fee_s.setLayoutParams(lp);
            }
            // Since && binds tighter than ||, the test reads: p visible, or both s and c visible.
            // Example: p and c showing with s gone still gives c a 15dp margin.
            if (ll_fee_p.getVisibility() == View.VISIBLE
                    || ll_fee_s.getVisibility() == View.VISIBLE && ll_fee_c.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_fee_c.getLayoutParams();
                lp.setMargins(QMUIDisplayHelper.dp2px(getContext(), 15), 0, 0, 0);
                ll_fee_c.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_fee_c.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                ll_fee_c.setLayoutParams(lp);
            }
        } else {
            // Doctors whose service list is not accepted above have their fee area hidden.
            holder.setVisible(R.id.ll_fee_container, false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If CommonUtil.onClick() returns true, the tap is dropped and nothing opens.
                if (CommonUtil.onClick()) {
                    return;
                }
                // The page address is WebUrlConfig.ROOM_PAGE with the doctor id appended.
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.ROOM_PAGE + item.getDoctorId());
            }
        });
    }
}
