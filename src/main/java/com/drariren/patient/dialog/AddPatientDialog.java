package com.drariren.patient.dialog;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Asks the user to add a patient first; "去添加" calls onAddClick.
 */
public class AddPatientDialog {

    public static class Builder {
        private Context context;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QMUIDialog build() {
            return new QMUIDialog.MessageDialogBuilder(context)
                    .setMessage("您还没有就诊人，请先添加就诊人")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("去添加", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onAddClick();
                            }
                        }
                    })
                    .create();
        }
    }

    public interface OnDialogClickListener {
        void onAddClick();
    }
}
