/*
 * Shows the home screen's function modules as cells with a bold name, a description and an icon,
 * and opens each one as a web page through AppManager.goWeb. Every tap first passes the
 * CommonUtil.onClick check. The module named exactly "挂号" also needs a saved patient. Without one,
 * it shows AddPatientDialog, whose add button opens the add-patient web page instead. goWeb adds
 * an entryType query parameter for module ids 2 and 3 before opening the module's URL, using the
 * module name as the title.
 */
package com.drariren.patient.adaptor;

import android.graphics.Typeface;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.dialog.AddPatientDialog;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.AppPreferenceManager;
import com.drariren.patient.model.HomeBean;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.util.UrlFormatter;
import com.lib.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class HomeFirstModuleAdapter extends BaseQuickAdapter<HomeBean.FunctionModuleListBean, BaseViewHolder> {

    public HomeFirstModuleAdapter(List<HomeBean.FunctionModuleListBean> data) {
        super(R.layout.home_table_module1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.FunctionModuleListBean item) {
        TextView tvName = helper.getView(R.id.tv);
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        helper.setText(R.id.tv, item.getModuleName())
                .setText(R.id.tv2, item.getDescription());
        ImageView iv = helper.getView(R.id.iv);
        ImageLoader.getInstance().displayImage(iv, item.getModuleIcon());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When CommonUtil.onClick returns true, the tap is dropped here and nothing opens.
                if (CommonUtil.onClick()) return;
                // The patient check keys on the display name, not the id, and needs getModuleName
                // to be non-null.
                if (item.getModuleName().equals("挂号")) {
                    if (AppPreferenceManager.getInstance().isExistPatient()) {
                        goWeb(item);
                    } else {
                        AddPatientDialog.Builder builder = new AddPatientDialog.Builder(view.getContext());
                        builder.setOnDialogClickListener(new AddPatientDialog.OnDialogClickListener() {
                            @Override
                            public void onAddClick() {
                                // The page title for this jump is fixed and does not come from the
                                // module.
                                String jumpUrl = WebUrlConfig.ADDPATIENTS;
                                AppManager.getInstance().goWeb(HomeFirstModuleAdapter.this.getContext(), jumpUrl, "添加就诊人");
                            }
                        });
                        builder.build().show();
                    }
                } else {
                    goWeb(item);
                }
            }
        });
    }

    private void goWeb(HomeBean.FunctionModuleListBean item) {
        String jumpUrl = item.getJumpUrl();
        // Id 2 gets entryType 1 and id 3 gets entryType 2; any other id opens getJumpUrl
        // unchanged. For example, an item with id 3 opens its URL after UrlFormatter.formatParams
        // adds entryType=2.
        if (item.getId() == 2) {
            Map<String, Object> map = new ArrayMap<>();
            map.put("entryType", 1);
            jumpUrl = UrlFormatter.formatParams(jumpUrl, map);
        } else if (item.getId() == 3) {
            Map<String, Object> map = new ArrayMap<>();
            map.put("entryType", 2);
            jumpUrl = UrlFormatter.formatParams(jumpUrl, map);
        }
        AppManager.getInstance().goWeb(getContext(), jumpUrl, item.getModuleName());
    }
}
