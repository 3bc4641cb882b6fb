/*
 * IProgress whose callbacks draw and update nothing, so network progress produces no visible
 * feedback through it.
 */
package com.drariren.patient.net;

import com.lib.net.callback.IProgress;
import com.lib.utils.ActivityTool;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class SimpleNetProgress implements IProgress {

    QMUITipDialog tipDialog;

    public SimpleNetProgress() {

    }

    @Override
    public void showProgress() {
        ActivityTool.getCurrentActivity();

    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void update(long total, long current, float percent, String urlPath) {

    }
}
