/*
 * View contract that presenters drive: toggle a progress dialog and show messages.
 */
package com.drariren.patient.mvp.base;

public interface BaseView {
    /**
     * 展示等待框
     */
    void showProgress();

    /**
     * 关闭等待框
     */
    void stopProgress();

    void showMsg(String msg);
}
