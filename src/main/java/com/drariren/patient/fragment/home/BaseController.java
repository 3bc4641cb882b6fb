/*
 * Base view for home-screen pages: a QMUIWindowInsetLayout that implements BaseView with empty
 * progress and message callbacks. Requests to open secondary fragments are forwarded to a
 * HomeControlListener. Each startFragment overload passes its arguments to the listener method
 * with the same signature. Until setHomeControlListener supplies a non-null listener, these calls
 * do nothing.
 */
package com.drariren.patient.fragment.home;

import android.content.Context;
import android.os.Bundle;

import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.mvp.base.BaseView;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public class BaseController extends QMUIWindowInsetLayout implements BaseView {

    /**
     * Receives the three forms of open request, by instance, by class, or by class with arguments;
     * the controller does no navigation itself.
     */
    public interface HomeControlListener {
        /**
         * 打开二级 Fragment 页面
         * @param fragment
         */
        void startFragment(final BaseFragment fragment);

        /**
         * 打开二级 Fragment 页面
         * @param toClass
         */
        void startFragment(final Class<? extends BaseFragment> toClass);

        /**
         * 打开二级 Fragment 页面
         * @param toClass
         * @param arguments
         */
        void startFragment(final Class<? extends BaseFragment> toClass,Bundle arguments);

    }

    /**
     * Null until setHomeControlListener is called, and each startFragment checks it before
     * forwarding.
     */
    private HomeControlListener mHomeControlListener;

    public BaseController(Context context) {
        super(context);
    }

    protected void startFragment(final BaseFragment fragment) {
        if (null != mHomeControlListener) {
            mHomeControlListener.startFragment(fragment);
        }
    }

    protected void startFragment(final Class<? extends BaseFragment> toClass) {
        if (null != mHomeControlListener) {
            mHomeControlListener.startFragment(toClass);
        }
    }

    protected void startFragment(final Class<? extends BaseFragment> toClass,Bundle arguments) {
        if (null != mHomeControlListener) {
            mHomeControlListener.startFragment(toClass,arguments);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void stopProgress() {

    }

    /**
     * Passing null turns every startFragment into a no-op again.
     */
    public void setHomeControlListener(HomeControlListener homeControlListener) {
        this.mHomeControlListener = homeControlListener;
    }

    @Override
    public void showMsg(String msg) {

    }
}
