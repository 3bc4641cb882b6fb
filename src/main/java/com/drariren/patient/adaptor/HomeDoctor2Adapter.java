/*
 * Fills item_home_user_doctor2 rows from DoctorInfoBean with the avatar (with a default image),
 * doctor name, title, and a department-and-hospital line. Tapping a row opens that doctor's room
 * page through AppManager.goWeb.
 */
package com.drariren.patient.adaptor;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.DoctorInfoBean;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;

import java.util.List;

public class HomeDoctor2Adapter extends BaseQuickAdapter<DoctorInfoBean, BaseViewHolder> {

    private DisplayMetrics mDisplayMetrics;

    public HomeDoctor2Adapter(List<DoctorInfoBean> list, DisplayMetrics dm) {
        super(R.layout.item_home_user_doctor2, list);
        mDisplayMetrics = dm;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DoctorInfoBean item) {
        String tag = "";
        if (TextUtils.isEmpty(tag)) {
            if (item.getTechnicalTitles() != null) {
                // The title goes into tv_rank, and tv_tag is shown only when a title exists.
                // tv_tag's text is set to the same value further down.
                tag = item.getTechnicalTitles();
                helper.setText(R.id.tv_rank, tag);
                helper.setVisible(R.id.tv_tag, true);
            } else {
                helper.setVisible(R.id.tv_tag, false);
                // tag is still empty here, so tv_rank is cleared for recycled rows.
                helper.setText(R.id.tv_rank, tag);
            }
            if (item.getDeptName() != null) {
                // Department and hospital share one line, separated by three spaces. The line is
                // hidden when the department is null, whatever the hospital holds.
                helper.setText(R.id.tv_content, item.getDeptName() + "   " + item.getHospitalName());
                helper.setVisible(R.id.tv_content, true);
            } else {
                helper.setVisible(R.id.tv_content, false);
            }
        }
        ImageView iv = helper.getView(R.id.iv);
        ImageLoader.getInstance().displayImage(iv, item.getAvatar(), R.mipmap.ic_touxiang);
        helper.setText(R.id.tv_name, item.getDoctorName()).setText(R.id.tv_tag, tag);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) {
                    return;
                }
                // ROOM_PAGE has the doctor id appended directly, and taps are dropped when
                // CommonUtil.onClick() returns true.
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.ROOM_PAGE + item.getDoctorId());
            }
        });
    }
}
