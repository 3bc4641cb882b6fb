/*
 * Shows site service modules as cells with a bold name and an icon. An item with id -1 works as a
 * "more" entry: it shows the more arrow instead of an icon, and a tap opens ServiceManageFragment
 * inside HolderActivity. Any other item opens its jump URL through AppManager.goWeb, but only when
 * the module's isOpen flag is set. A closed module shows a toast and opens nothing. Taps pass the
 * CommonUtil.onClick check first.
 */
package com.drariren.patient.adaptor;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.fragment.ServiceManageFragment;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.HomeBean;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;

import java.util.List;

public class HomeServiceModuleAdapter extends BaseQuickAdapter<HomeBean.SiteModuleListBean.ModuleListBean, BaseViewHolder> {

    public HomeServiceModuleAdapter(List<HomeBean.SiteModuleListBean.ModuleListBean> data) {
        super(R.layout.home_table_module2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.SiteModuleListBean.ModuleListBean item) {
        TextView tvName = helper.getView(R.id.tv);
        ImageView ivMore = helper.getView(R.id.iv_more);
        ImageView iv = helper.getView(R.id.iv);

        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        helper.setText(R.id.tv, item.getModuleName());

        // Both branches set the visibility of both views because a recycled cell keeps the
        // previous item's state. The arrow uses INVISIBLE rather than GONE, so it still takes up
        // its space.
        if (item.getId() == -1) {
            ivMore.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(iv, item.getModuleIcon());
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) return;
                if (item.getId() == -1) {
                    Intent intent = HolderActivity.of(getContext(), ServiceManageFragment.class);
                    getContext().startActivity(intent);
                } else {
                    goWeb(item);
                }
            }
        });
    }

    private void goWeb(HomeBean.SiteModuleListBean.ModuleListBean item) {
        // A module not yet opened stops here with a toast, so its URL is never used.
        if (!item.isIsOpen()) {
            ToastUtils.showToast("暂未开通");
            return;
        }
        String jumpUrl = item.getJumpUrl();
        AppManager.getInstance().goWeb(getContext(), jumpUrl, item.getModuleName());
    }
}
