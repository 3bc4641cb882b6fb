package com.drariren.patient.adaptor;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.HomeBean;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

/**
 * Fills item_home_user_doctor cards from home-page DoctorListBean entries and sizes each card from
 * the screen width passed in as DisplayMetrics. Card width depends on the current data size. Name,
 * title, department and hospital are set with null checks, and tapping opens the doctor's room
 * page through AppManager.goWeb.
 */
public class HomeDoctorAdapter extends BaseQuickAdapter<HomeBean.SiteDoctorListBean.DoctorListBean, BaseViewHolder> {

    private DisplayMetrics mDisplayMetrics;

    public HomeDoctorAdapter(List<HomeBean.SiteDoctorListBean.DoctorListBean> list, DisplayMetrics dm) {
        super(R.layout.item_home_user_doctor, list);
        mDisplayMetrics = dm;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeBean.SiteDoctorListBean.DoctorListBean item) {
        // Width is set on every bind, because recycled holders keep the width from their last row
        // and the list size may change. With more than one doctor, a card takes three quarters of
        // the screen width using integer division, e.g. 1080 px gives 810. A single doctor takes
        // the full width less 20dp, e.g. 1080 minus 60 at density 3 gives 1020.
        if (getData().size() > 1) {
            ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
            lp.width = (mDisplayMetrics.widthPixels * 3) / 4;
            helper.itemView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
            lp.width = (mDisplayMetrics.widthPixels - QMUIDisplayHelper.dp2px(getContext(),20));
            helper.itemView.setLayoutParams(lp);
        }

        String tag = "";
        if (TextUtils.isEmpty(tag)) {
            if (item.getTechnicalTitles() != null) {
                tag = item.getTechnicalTitles();
                // tv_tag is shown only when a title exists, and its text is set from tag further
                // down.
                helper.setVisible(R.id.tv_tag, true);
            } else {
                helper.setVisible(R.id.tv_tag, false);
            }
            if (item.getDeptName() != null) {
                // Department and hospital are each hidden when null, so a recycled row does not
                // show the previous doctor's text.
                helper.setText(R.id.tv_dept, item.getDeptName()).setVisible(R.id.tv_dept, true);
            } else {
                helper.setVisible(R.id.tv_dept, false);
            }
            if (item.getHospitalName() != null) {
                helper.setText(R.id.tv_hospotial, item.getHospitalName()).setVisible(R.id.tv_hospotial, true);
            } else {
                helper.setVisible(R.id.tv_hospotial, false);
            }
        }
        ImageView iv = helper.getView(R.id.iv);
        ImageLoader.getInstance().displayImage(iv, item.getAvatar(), R.mipmap.ic_touxiang);
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_tag, tag);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) {
                    return;
                }
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.ROOM_PAGE + item.getDoctorId());
            }
        });
    }
}
