/*
 * Fills a four-column grid of function modules with an icon and a name, attaching itself to the
 * given RecyclerView in the constructor. A tap passes the CommonUtil.onClick check and then opens
 * the module's jump URL through AppManager.goWeb only when jumpType is 1. Any other jump type does
 * nothing.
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
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.PersonalCenterListBean;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;

import java.util.List;

/**
 * 我的顶部的第一个模块
 */
public class MeFirstModuleAdapter extends BaseQuickAdapter<PersonalCenterListBean.FunctionModuleListBean, BaseViewHolder> {
    public MeFirstModuleAdapter(List<PersonalCenterListBean.FunctionModuleListBean> functionModuleListBeans, RecyclerView recyclerView, Context context) {
        super(R.layout.me_moudle_item_first, functionModuleListBeans);
        // Vertical scrolling is turned off, so the grid itself never scrolls and relies on the
        // layout around it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // Building the adapter is enough to attach it; the caller only has to construct it with
        // the target RecyclerView.
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterListBean.FunctionModuleListBean item) {
        ImageView img;
        img = helper.getView(R.id.me_rv_first_item_img);
        ImageLoader.getInstance().displayImage(img, item.getModuleIcon());
        helper.setText(R.id.me_rv_first_item_name, item.getModuleName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.onClick()) return;
                if (item.getJumpType() == 1) {
                    String jumpUrl = item.getJumpUrl();
                    // This uses the five-argument goWeb with an empty string and true; what those
                    // two values do is decided inside AppManager.
                    AppManager.getInstance().goWeb(getContext(),jumpUrl,item.getModuleName(),"",true);
                }
            }
        });
    }

}
