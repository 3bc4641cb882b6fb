/*
 * Fills a four-column grid of setting modules with a name and an icon, and sets up the
 * RecyclerView's layout manager, spacing decoration and adapter in the constructor. After the
 * CommonUtil.onClick check, a tap is routed by the module name. A name containing "系统设置" opens
 * SettingActivity, and one containing "我的医生" opens ChatListActivity. Any other module opens a web
 * page only when jumpType is 1 and its URL is not null.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.activity.ChatListActivity;
import com.drariren.patient.activity.SettingActivity;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.PersonalCenterListBean;
import com.drariren.patient.view.ItemSpaceDecoration;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;

import java.util.List;

public class MeSecondMoudleAdapter extends BaseQuickAdapter<PersonalCenterListBean.SettingModuleListBean, BaseViewHolder> {
    public MeSecondMoudleAdapter(List<PersonalCenterListBean.SettingModuleListBean> functionModuleListBeans, RecyclerView recyclerView, Context context) {
        super(R.layout.me_moudle_item_second, functionModuleListBeans);
        // Vertical scrolling is turned off, so the grid itself never scrolls and relies on the
        // layout around it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // The spacing decoration keeps its left and top gaps and uses a top value of 20; the unit
        // of that value is defined by ItemSpaceDecoration.
        ItemSpaceDecoration i = new ItemSpaceDecoration(context);
        i.setHideLeft(false);
        i.setHideTop(false);
        i.setTop(20);
        recyclerView.addItemDecoration(i);
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterListBean.SettingModuleListBean item) {
        ImageView img;
        img = helper.getView(R.id.me_rv_first_item_img);
        helper.setText(R.id.me_rv_first_item_name, item.getModuleName());
        ImageLoader.getInstance().displayImage(img, item.getModuleIcon());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) return;
                // The names are checked in this order with contains, so a name holding both
                // substrings opens SettingActivity.
                if (item.getModuleName().contains("系统设置")) {
                    CommonUtil.startActivity(getContext(), SettingActivity.class);
                } else if (item.getModuleName().contains("我的医生")) {
                    CommonUtil.startActivity(getContext(), ChatListActivity.class);
                } else {
                    if (item.getJumpType() == 1) {
                        String jumpUrl = item.getJumpUrl();
                        // A module with jumpType 1 but no URL is ignored instead of opening an
                        // empty page.
                        if (null != jumpUrl) {
                            AppManager.getInstance().goWeb(getContext(),jumpUrl,item.getModuleName(),"",true);
                        }
                    }
                }
            }
        });
    }
}
