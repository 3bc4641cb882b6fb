/*
 * Binds hospital doctor entries to one layout showing avatar, name, titles, department, hospital,
 * specialty, a resting label and a fee row built from the doctor's service list. Empty fields are
 * written as blank or hidden on every bind, so recycled rows do not keep an earlier doctor's
 * values. Item taps are forwarded to an optional onItemClickBack set through
 * setOnItemClickListener.
 */
package com.drariren.patient.adaptor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.RelativeHospitalBean;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class ClinicsDoctorsAdapter extends BaseQuickAdapter<RelativeHospitalBean.HospitalDoctorBean, BaseViewHolder> {

    /**
     * Public and nullable. The click handler reads it at tap time, so a listener set after binding
     * still receives clicks.
     */
    public onItemClickBack onItemClickListener;

    public interface onItemClickBack {
        void onItemClick(RelativeHospitalBean.HospitalDoctorBean item);
    }

    public ClinicsDoctorsAdapter(List<RelativeHospitalBean.HospitalDoctorBean> data) {
        super(R.layout.item_relative_h_doctor, data);
    }

    public void setOnItemClickListener(onItemClickBack listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelativeHospitalBean.HospitalDoctorBean item) {
        ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv_r_doctor), item.getAvatar(), R.mipmap.ic_touxiang);
        // Name, department and hospital are cleared when empty.
        if (item.getName() != null && !item.getName().equals("")) {
            helper.setText(R.id.tv_r_doctorName, item.getName());
        } else {
            helper.setText(R.id.tv_r_doctorName, "");
        }
        // Null or empty titles hide the view with setVisible(false), which makes it INVISIBLE and
        // keeps its space rather than removing it.
        if (item.getTechnicalTitles() != null) {
            if (!item.getTechnicalTitles().equals("")) {
                helper.setText(R.id.tv_r_doctorDept, item.getTechnicalTitles());
                helper.setVisible(R.id.tv_r_doctorDept, true);
            } else {
                helper.setVisible(R.id.tv_r_doctorDept, false);
            }
        } else {
            helper.setVisible(R.id.tv_r_doctorDept, false);
        }

        if (item.getDeptName() != null && !item.getDeptName().equals("")) {
            helper.setText(R.id.tv_rc_home, item.getDeptName());
        } else {
            helper.setText(R.id.tv_rc_home, "");
        }
        if (item.getHospitalName() != null && !item.getHospitalName().equals("")) {
            helper.setText(R.id.tv_rc_hospitolName, item.getHospitalName());
        } else {
            helper.setText(R.id.tv_rc_hospitolName, "");
        }
        // A null specialty and an empty one both fall back to the same placeholder after the "擅长:"
        // prefix.
        if (item.getSpeciality() != null) {
            if (!item.getSpeciality().equals("")) {
                helper.setText(R.id.tv_rc_like, "擅长:" + item.getSpeciality());
            } else {
                helper.setText(R.id.tv_rc_like, "擅长:暂无擅长");
            }
        } else {
            helper.setText(R.id.tv_rc_like, "擅长:暂无擅长");
        }
        // An available doctor gets no label; a resting one shows "休息中" in red.
        if (!item.isRest()) {
            // Clearing the text also hides any red color left from a resting doctor bound earlier,
            // since the color is only set in the resting branch.
            helper.setText(R.id.tv_time, "");
        } else {
            helper.setText(R.id.tv_time, "休息中");
            helper.setTextColor(R.id.tv_time, getContext().getResources().getColor(R.color.qmui_config_color_red));
        }

        // When DataUtil.idNotNull accepts the list, all three fee rows start GONE. Each service
        // with a non-null name then reveals the row whose keyword its name contains, checked in
        // the order 图文, 电话, 视频, and a null amount shows as ￥0. Names matching no keyword are
        // skipped, and if two services match one row the later price wins.
        if (DataUtil.idNotNull(item.getBusDoctorProvideOpenDetailsVoList())) {
            helper.setVisible(R.id.ll_fee_container, true);
            helper.setGone(R.id.ll_fee_p, true);
            helper.setGone(R.id.ll_fee_s, true);
            helper.setGone(R.id.ll_fee_c, true);
            LinearLayout ll_fee_p = helper.getView(R.id.ll_fee_p);
            LinearLayout ll_fee_s = helper.getView(R.id.ll_fee_s);
            LinearLayout ll_fee_c = helper.getView(R.id.ll_fee_c);
            for (RelativeHospitalBean.BusDoctorProvideOpenDetailsVoListBean b : item.getBusDoctorProvideOpenDetailsVoList()) {

                if (b.getServiceName() == null) {
                    continue;
                }
                if (b.getServiceName().contains("图文")) {
                    ll_fee_p.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_h_p_price, "￥" + (b.getVisitAmount() == null ? "0" : b.getVisitAmount()));
                } else if (b.getServiceName().contains("电话")) {
                    ll_fee_s.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_h_s_price, "￥" + (b.getVisitAmount() == null ? "0" : b.getVisitAmount()));
                } else if (b.getServiceName().contains("视频")) {
                    ll_fee_c.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_h_v_price, "￥" + (b.getVisitAmount() == null ? "0" : b.getVisitAmount()));
                }
            }

            // Gaps depend on which rows ended up visible: the second row gets a 15dp left margin
            // only after a visible first row, and the third gets one after either. For example,
            // with only the first and third rows visible, the second gets 0 and the third 15dp.
            // With only the third visible, it gets 0.
            if (ll_fee_p.getVisibility() == View.VISIBLE && ll_fee_s.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_fee_s.getLayoutParams();
                params.setMargins(QMUIDisplayHelper.dp2px(getContext(), 15), 0, 0, 0); // left, top, right, bottom
                ll_fee_s.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_fee_s.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                ll_fee_s.setLayoutParams(params);
            }

            if ((ll_fee_p.getVisibility() == View.VISIBLE || ll_fee_s.getVisibility() == View.VISIBLE) && ll_fee_c.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_fee_c.getLayoutParams();
                params.setMargins(QMUIDisplayHelper.dp2px(getContext(), 15), 0, 0, 0); // left, top, right, bottom
                ll_fee_c.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_fee_c.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                ll_fee_c.setLayoutParams(params);
            }

        } else {
            // Without services the fee container is made INVISIBLE rather than GONE, so it still
            // takes its space.
            helper.setVisible(R.id.ll_fee_container, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when CommonUtil.onClick() returns true or when no listener is
                // set.
                if (CommonUtil.onClick()) return;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

}
