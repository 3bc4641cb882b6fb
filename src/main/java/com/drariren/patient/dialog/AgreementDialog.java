package com.drariren.patient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.drariren.patient.R;
import com.lib.utils.ScreenUtil;

/**
 * First-launch agreement. It cannot be cancelled: only "disagree" (left) or "agree" (right)
 * closes it. Instances come only from Builder.build().
 */
public class AgreementDialog extends Dialog {

    private AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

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

        public AgreementDialog build() {
            final AgreementDialog dialog = new AgreementDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dailog_privacy, null);
            dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82d);
            window.setAttributes(layoutParams);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // 不同意就退出，不提供关闭按钮
            view.findViewById(R.id.iv1).setVisibility(View.GONE);
            Button btn_negative = view.findViewById(R.id.dialog_btn_negative);
            Button btn_positive = view.findViewById(R.id.dialog_btn_positive);
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });
            return dialog;
        }
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
