/*
 * Prompt dialog built through its Builder, sized to 82% of the screen width, with an iv_go_to_look
 * image and an iv_dia_close image. The Builder collects a title, a message, button texts and a
 * listener, but build uses only the listener. The iv_go_to_look image calls onRightClick and then
 * dismisses; the close image only dismisses.
 */
package com.drariren.patient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drariren.patient.R;
import com.lib.utils.ScreenUtil;

public class IsNewDialog extends Dialog {

    /**
     * The private constructor means callers obtain the dialog only from Builder.build.
     */
    private IsNewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String content;
        private OnDialogClickListener listener;
        private String title;
        private String leftButton;
        private String rightButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener confirmListener) {
            this.listener = confirmListener;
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

        public IsNewDialog build() {
            IsNewDialog dailog = new IsNewDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dailog_is_new, null);
            dailog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dailog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            double width = ScreenUtil.getScreenWidth(context);
            // The cast truncates; a 1080 px wide screen gives 1080 * 0.82 = 885.6, so 885 px.
            lp.width = (int)(width*0.82);
            dialogWindow.setAttributes(lp);
            dailog.setCanceledOnTouchOutside(false);
            ImageView btn_yes = view.findViewById(R.id.iv_go_to_look);
            ImageView btn_no = view.findViewById(R.id.iv_dia_close);
            // Without a listener neither image gets a click handler, and outside taps do not close
            // the dialog.
            if (listener != null) {
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismissal, so it still sees the dialog as
                        // showing.
                        listener.onRightClick();
                        dailog.dismiss();
                    }
                });
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dailog.dismiss();
                    }
                });
            }

            return dailog;
        }
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
