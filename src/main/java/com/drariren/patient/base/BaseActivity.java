/*
 * Base for screens built on QMUIActivity. onCreate sets the subclass layout, binds ButterKnife
 * views, registers the activity with ActivityTool, then calls initView, initData and initListener
 * in that order. Subclasses share EventBus registration through registerEventBus and the progress
 * dialog through dialogUtils.
 */
package com.drariren.patient.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.drariren.patient.MyApplication;
import com.drariren.patient.mvp.base.BaseView;
import com.drariren.patient.util.CommonDialogUtils;
import com.lib.utils.ActivityTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity implements BaseView {

    protected Context context;
    protected CommonDialogUtils dialogUtils;

    /**
     * 返回收起位置
     */
    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(MyApplication.getContext(), 100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.context = this;
        // The content must be set before ButterKnife.bind, which looks up views in it. The init
        // hooks run afterwards, so bound fields are ready when they run.
        setContentView(initLayout());
        ButterKnife.bind(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ActivityTool.addActivity(this);
        dialogUtils = new CommonDialogUtils();

        initView();
        initData();
        initListener();

        // onDestroy checks this again, so an override must return the same value for the
        // activity's whole lifetime to keep register and unregister paired.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }

        Log.e("TAG", "当前启动的Activity名称为: " + getClass().getSimpleName());

    }

    /**
     * 布局加载接口
     */
    public abstract int initLayout();

    /**
     * 布局初始化接口
     */
    public abstract void initView();

    /**
     * 数据初始化接口
     */
    public abstract void initData();


    /**
     * 监听初始化接口
     */
    public abstract void initListener();

    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        ActivityTool.removeActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void stopProgress() {
        // Null check for calls made before onCreate has created the helper.
        if (dialogUtils != null) {
            dialogUtils.dismissProgress();
        }
    }

    @Override
    public void showProgress() {
        try {
            // BadTokenException means the window can no longer host a dialog; the progress dialog
            // is then skipped without notice.
            dialogUtils.showProgress(this);
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

}
