/*
 * Shows a doctor's avatar, name, department, title and hospital from a DoctorPopBean in a
 * full-width popup that drops down under an anchor view. The constructor does all the setup: it
 * inflates the layout, sets the window properties, wires the click and fills the views, so the
 * bean must be non-null when passed in. showPopupWindow then toggles the window between shown and
 * dismissed. A click on the view_pop area reports to the listener and closes the window.
 */
package com.drariren.patient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drariren.patient.R;
import com.drariren.patient.model.DoctorPopBean;
import com.lib.image.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class DoctorPopWindow extends PopupWindow {

    private View contentView;

    private DoctorPopBean mPopBean;

    /**
     * The listener may be null, and a click then only dismisses the window.
     */
    public DoctorPopWindow(Activity activity, DoctorPopBean mPopBean, final OnPopWindowItemClickListener listener) {
        this.listener = listener;
        this.mPopBean = mPopBean;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        contentView = inflater.inflate(R.layout.pop_doctor_item, null);
        // 窗口布局
        //弹出窗口设置相关属性
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside the window, or the back key,
        // close it.
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        //设置pop的背景
        setBackgroundDrawable(dw);
        //设置PopWindow动画
        setAnimationStyle(R.style.AnimationMainTitleMore);

        View pop = contentView.findViewById(R.id.view_pop);
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The click handler uses the listener parameter it captured, not the field.
                    listener.onDoctorViewClick();
                }
                dismiss();
            }
        });

        iv = (QMUIRadiusImageView) contentView.findViewById(R.id.iv);
        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        tv_deps = (TextView) contentView.findViewById(R.id.tv_deps);
        tv_zc = (TextView) contentView.findViewById(R.id.tv_zc);
        tv_hospital = (TextView) contentView.findViewById(R.id.tv_hospital);

        ImageLoader.getInstance().displayImage(iv, DoctorPopWindow.this.mPopBean.getAvatar());
        tv_name.setText(DoctorPopWindow.this.mPopBean.getName());
        tv_deps.setText(DoctorPopWindow.this.mPopBean.getDeps());
        tv_zc.setText(DoctorPopWindow.this.mPopBean.getThetitle());
        tv_hospital.setText(DoctorPopWindow.this.mPopBean.getHospital());
    }


    private TextView tv_name;
    private TextView tv_deps;
    private TextView tv_zc;
    private TextView tv_hospital;
    private QMUIRadiusImageView iv;

    public interface OnPopWindowItemClickListener {
        void onDoctorViewClick();
    }

    private OnPopWindowItemClickListener listener;

    public void showPopupWindow(View parent) {
        // A second call while the popup is showing closes it, so one button can both open and
        // close it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
