/*
 * Shows a failed request's message in a QMUI tip dialog over the current foreground activity;
 * success needs no handling.
 */
package com.drariren.patient.net;

import android.app.Activity;

import com.lib.net.callback.IErrorHandler;
import com.lib.net.error.Error;
import com.lib.utils.ActivityTool;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

public class SimpleErrorHandler implements IErrorHandler {

    @Override
    public void handleSuccess(Map<String, String> obj) {
    }

    @Override
    public void handleError(Error response, Map<String, String> obj) {
        // A null Error shows nothing.
        if (response != null) {

            Activity context = ActivityTool.getCurrentActivity();
            // With no current activity there is no context to build the dialog on, so the error is
            // dropped without any message.
            if (context == null) {
                return;
            }
            String message = response.getMessage();
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(4)
                    .setTipWord(message)
                    .create();
            tipDialog.show();
        }
    }
}
