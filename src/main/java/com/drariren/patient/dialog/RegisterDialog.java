/*
 * Builds a fixed-width modal dialog with HTML-formatted message text, two buttons and a close
 * icon, and relays their clicks to an OnDialogClickListener. The private constructor means
 * instances come only from Builder.build. build collects the values set through the chained
 * setters, inflates the layout and wires the clicks at that moment, so setters called after build
 * do not change that dialog.
 */
package com.drariren.patient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariren.patient.R;
import com.lib.utils.ScreenUtil;

public class RegisterDialog extends Dialog {

    private RegisterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String leftButton;
        private String rightButton;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftButton(String text) {
            this.leftButton = text;
            return this;
        }

        public Builder setRightButton(String text) {
            this.rightButton = text;
            return this;
        }

        public RegisterDialog build() {
            final RegisterDialog dialog = new RegisterDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dailog_privacy, null);
            dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 82% of the screen width with the fraction dropped, e.g. 1080 px gives
            // 885.
            layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82d);
            window.setAttributes(layoutParams);
            // Tapping outside never closes the dialog, so the close icon or a button must be used.
            dialog.setCanceledOnTouchOutside(false);
            TextView tv_content = view.findViewById(R.id.dialog_tv_content);
            // Null or empty content leaves the layout's own text in place; otherwise the string is
            // parsed as HTML.
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(Html.fromHtml(content));
            }
            Button btn_negative = view.findViewById(R.id.dialog_btn_negative);
            Button btn_positive = view.findViewById(R.id.dialog_btn_positive);
            ImageView iv_close = view.findViewById(R.id.iv1);
            // The close icon dismisses without notifying the listener.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Without a listener, the two buttons and the text get no click handler at all, so
            // only the close icon reacts.
            if (null != listener) {
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener runs before the dialog is dismissed.
                        listener.onLeftClick();
                        dialog.dismiss();
                    }
                });
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onRightClick();
                        dialog.dismiss();
                    }
                });
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the message notifies the listener but leaves the dialog open.
                        listener.onContentClick();
                    }
                });
            }
            return dialog;
        }
    }

    /**
     * Callbacks for the message text and the two buttons; each button callback is followed by a
     * dismiss.
     */
    public interface OnDialogClickListener {
        void onContentClick();

        void onLeftClick();

        void onRightClick();
    }
}
