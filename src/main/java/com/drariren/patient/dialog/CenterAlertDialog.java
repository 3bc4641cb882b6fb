package com.drariren.patient.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Centred confirm dialog with a message and a left and a right button; either button closes it.
 */
public class CenterAlertDialog {

    public static class Builder {
        private Context context;
        private String title;
        private String msg;
        private String leftBtnStr = "取消";
        private String rightBtnStr = "确定";
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setLeftBtnStr(String leftBtnStr) {
            this.leftBtnStr = leftBtnStr;
            return this;
        }

        public Builder setRightBtnStr(String rightBtnStr) {
            this.rightBtnStr = rightBtnStr;
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QMUIDialog build() {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context)
                    .setMessage(msg);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.addAction(leftBtnStr, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });
            builder.addAction(rightBtnStr, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });
            return builder.create();
        }
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
