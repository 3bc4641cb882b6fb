/*
 * Full-screen, two-step guide overlay built through its Builder. The first image is positioned
 * from a screen location passed to setLocation. Tapping it swaps in the second image, and tapping
 * that stores the SP_HOME_GUIDE flag and closes the overlay. setLocation must be called before
 * build, because geView reads location[1].
 */
package com.drariren.patient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.patient.R;
import com.drariren.patient.util.StatusBarUtils;
import com.lib.utils.SPManager;
import com.lib.utils.ScreenUtil;

public class HomeGuideDialog extends Dialog {

    private HomeGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private int[] location;
        private int[] location2;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLocation(int[] location, int[] location2) {
            this.location = location;
            this.location2 = location2;
            return this;
        }

        public HomeGuideDialog build() {
            // The private constructor means the overlay can only be created here.
            HomeGuideDialog dailog = new HomeGuideDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dailog_home_guide2, null);
            dailog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            Window dialogWindow = dailog.getWindow();
            dailog.setCanceledOnTouchOutside(false);
            ImageView iv1 = view.findViewById(R.id.iv1);
            ImageView iv4 = view.findViewById(R.id.iv4);
            // Step one to step two: the first image hides and the second appears in its place.
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv4.setVisibility(View.VISIBLE);
                    iv1.setVisibility(View.GONE);
                }
            });
            iv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before dismissal, so it is saved even if the dialog is
                    // torn down right after.
                    SPManager.sPutBoolean("SP_HOME_GUIDE", true);
                    dailog.dismiss();
                }
            });
            geView(view, location, location2, iv1, iv4);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is sized to the full screen so the overlay covers everything beneath it.
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.height = ScreenUtil.getScreenHeight(context);
            dialogWindow.setAttributes(lp);
            return dailog;
        }

        private void geView(View view, int[] location, int[] location2, ImageView iv1, ImageView iv4) {
            // These casts require both images to sit directly in a ConstraintLayout.
            ConstraintLayout.LayoutParams lpView1 = (ConstraintLayout.LayoutParams) iv1.getLayoutParams();
            ConstraintLayout.LayoutParams lpView2 = (ConstraintLayout.LayoutParams) iv4.getLayoutParams();
            // location[1] is treated as a screen y that counts the status bar, while the dialog
            // content starts below it. For example, y 400 with a 75 px bar gives a 325 px top
            // margin.
            lpView1.topMargin = location[1] - StatusBarUtils.getStatusBarHeight(context);
            // Keeps the second image 30 dp above the virtual navigation bar.
            lpView2.bottomMargin = ScreenUtil.getVirtualBarHeight(context)+ScreenUtil.dip2px(context,30);

            iv1.setLayoutParams(lpView1);
            iv4.setLayoutParams(lpView2);
        }


    }
}
