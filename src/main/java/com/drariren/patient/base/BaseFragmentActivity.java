/*
 * Shared base for QMUIFragmentActivity hosts. It registers with ActivityTool, creates the progress
 * dialog helper and optionally registers with EventBus, then undoes the registrations in
 * onDestroy. Unlike BaseActivity it sets no layout and runs no init hooks, so subclasses set up
 * their own content.
 */
package com.drariren.patient.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.drariren.patient.mvp.base.BaseView;
import com.drariren.patient.util.CommonDialogUtils;
import com.lib.utils.ActivityTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity implements BaseView {

    protected Context context;
    protected CommonDialogUtils dialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dialogUtils = new CommonDialogUtils();
        ActivityTool.addActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTool.removeActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Subclasses return true to receive EventBus events. The value must stay fixed so that
     * onDestroy unregisters what onCreate registered.
     */
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void stopProgress() {
        if (dialogUtils != null) {
            dialogUtils.dismissProgress();
        }
    }

    @Override
    public void showProgress() {
        try {
            // Skips the dialog when the window token is no longer valid.
            dialogUtils.showProgress(this);
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

}
