/*
 * Shows each home-page department as an icon and name in item_home_table_dept. Tapping one opens a
 * web page for that department through AppManager.
 */
package com.drariren.patient.adaptor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.HomeBean;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;

import java.util.List;

/**
 * 首页科室导航
 */
public class HomeDeptAdapter extends BaseQuickAdapter<HomeBean.DeptListBean, BaseViewHolder> {
    public HomeDeptAdapter(List<HomeBean.DeptListBean> list) {
        super(R.layout.item_home_table_dept, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeBean.DeptListBean item) {
        ImageView iv = helper.getView(R.id.iv);
        ImageLoader.getInstance().displayImage(iv, item.getDeptIcon());
        helper.setText(R.id.tv, item.getDeptName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) {
                    return;
                }
                // The URL is WebUrlConfig.HOME_DEPT_INFO followed directly by the department id,
                // then a deptName parameter with the raw name, e.g. id 12 and name X append
                // 12&deptName=X. Taps are dropped when CommonUtil.onClick() returns true.
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.HOME_DEPT_INFO + item.getDeptId() + "&deptName=" + item.getDeptName());
            }
        });
    }
}
