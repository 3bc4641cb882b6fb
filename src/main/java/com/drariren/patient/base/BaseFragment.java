/*
 * Base for QMUI fragments that inflate a subclass layout once, keep that view across view
 * recreation, and rebind ButterKnife each time. onViewCreated then runs initView, initData and
 * initListener, so these run again for each new view even when the cached view is reused. Progress
 * calls go to the host activity when it is a BaseActivity or BaseFragmentActivity, and EventBus
 * registration follows the view lifecycle.
 */
package com.drariren.patient.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drariren.patient.fragment.home.HomeFragment;
import com.drariren.patient.mvp.base.BaseView;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment implements BaseView {

    protected Context context;
    /**
     * Cached root view, kept for the lifetime of the fragment instance.
     */
    private View mView;
    private Unbinder unbinder;

    @Override
    protected View onCreateView() {
        context = getContext();
        if (mView != null) {
            unbinder = ButterKnife.bind(this, mView);
            // A View can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // Inflated without a root; the container adds it later.
            mView = LayoutInflater.from(context).inflate(initLayout(), null, false);
            unbinder = ButterKnife.bind(this, mView);
        }
        // Registered on each view creation and unregistered in onDestroyView, so each pair matches
        // one view lifetime.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        return mView;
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings made in onCreateView; stopProgress then dismisses any host progress
        // dialog still showing.
        unbinder.unbind();
        stopProgress();
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean registerEventBus() {
        return false;
    }

    /**
     * 返回收起位置
     */
    @Override
    protected int backViewInitOffset(Context context, int dragHelperMode, int directionMode) {
        // Direction modes 4 and 8 start with no offset; all other modes start at 100dp.
        if (directionMode == 4 || directionMode == 8) {
            return 0;
        } else {
            return QMUIDisplayHelper.dp2px(context, 100);
        }
    }

    @Override
    public Object onLastFragmentFinish() {
        // A new HomeFragment is supplied when the last fragment finishes.
        return new HomeFragment();
    }

    @Override
    public void showProgress() {
        // BaseActivity and BaseFragmentActivity are separate classes, so at most one branch runs.
        // Other hosts, or a detached fragment, show nothing.
        if(getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showProgress();
        }
        if(getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity)getActivity()).showProgress();
        }
    }

    @Override
    public void stopProgress() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopProgress();
        }
        if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).stopProgress();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }
}
