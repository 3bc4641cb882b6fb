/*
 * Lists version update entries. Each row's title is the app's label plus the version and a fixed
 * suffix, and the update time is shown as a yyyy.MM.dd date. The label is looked up once in the
 * constructor and reused for every row.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.VersionFunBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VersionFunUsageAdapter extends BaseQuickAdapter<VersionFunBean.VFunctionBean, BaseViewHolder> {

    private Context mContext;
    private List<VersionFunBean.VFunctionBean> mData;
    /**
     * App label from the manifest; it stays empty if the package lookup fails.
     */
    private String PAGENAME = "";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    public VersionFunUsageAdapter(Context context, List<VersionFunBean.VFunctionBean> data) {
        super(R.layout.item_fun_usage, data);
        this.mContext = context;
        this.mData = data;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // labelRes is the resource id of the application's label.
            int id = info.applicationInfo.labelRes;
            PAGENAME = context.getResources().getString(id);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionFunBean.VFunctionBean item) {
        String version = item.getVersion();
        String updateTime = item.getUpdateTime();

        if (version != null) {
            if (PAGENAME == null) {
                // Fixed name used when no label is held.
                PAGENAME = "同城好医友";
            }
            // The title is label + version + 主要更新, joined with no separators.
            helper.setText(R.id.tv_versionAndFun, PAGENAME + version + "主要更新");
        }

        if (updateTime != null) {
            // updateTime must be decimal epoch milliseconds, or Long.parseLong throws
            // NumberFormatException. A null version or time leaves that text view as the recycled
            // row had it.
            helper.setText(R.id.tv_versionUTime, dateFormat.format(new Date(Long.parseLong(updateTime))));
        }

    }
}
