/*
 * Cycles through nearby-hospital cards in a ViewFlipper: each card slides up from below and fades
 * in while the previous one slides up and fades out. setFlingView replaces all pages from a list,
 * building a card for each HomeHospitalBean and adding View items as they are, then starts the
 * automatic flipping. Tapping a card opens a map for that hospital through AppManager, using its
 * location string.
 */
package com.drariren.patient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.HomeHospitalBean;
import com.lib.utils.ToastUtils;

import java.util.List;

public class HomeMapView extends ViewFlipper {

    private Context mContext;

    public HomeMapView(Context context) {
        this(context, null);
    }

    public HomeMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    private void init(Context context) {
        mContext = context;
        // The set shares one interpolator, and both of its animations run together for 500 ms.
        AnimationSet inSet = new AnimationSet(true);
        // In: from one parent height below (y 1.0) to the resting place, with x unchanged.
        TranslateAnimation inTransAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        AlphaAnimation inAlphaAnim = new AlphaAnimation(0.0f, 1.0f);

        inSet.setDuration(500);
        inSet.addAnimation(inTransAnim);
        inSet.addAnimation(inAlphaAnim);

        setInAnimation(inSet);

        AnimationSet outSet = new AnimationSet(true);
        // Out: from the resting place to one parent height above (y -1.0).
        TranslateAnimation outTransAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        AlphaAnimation outAlphaAnim = new AlphaAnimation(1.0f, 0.0f);

        outSet.setDuration(500);
        outSet.addAnimation(outTransAnim);
        outSet.addAnimation(outAlphaAnim);

        setOutAnimation(outSet);
    }

    /**
     * 设置滚动的数据
     *
     * @param lstList
     * @param <T>
     */
    public <T> void setFlingView(List<T> lstList) {
        // Calling this again replaces the earlier pages instead of adding to them. An empty list
        // leaves no pages, and items of any other type are skipped.
        removeAllViews();
        for (int i = 0; i < lstList.size(); i++) {
            T t = lstList.get(i);
            if (t instanceof HomeHospitalBean) {
                addView(createView((HomeHospitalBean) lstList.get(i), i));
            }
            if (t instanceof View) {
                addView((View) t);
            }
        }
        startFlipping();
    }

    /**
     * 创建数据view
     *
     * @param data
     * @return
     */
    private View createView(HomeHospitalBean data, int index) {
        View rootView = View.inflate(mContext, R.layout.item_home_map, null);
        TextView tv_hospital_name = (TextView) rootView.findViewById(R.id.tv_hospital_name);
        TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);
        tv_hospital_name.setText(data.getName());
        tv_address.setText(data.getAddress());
        // The distance is shown as given with an "m" suffix, so 350 becomes "350m".
        tv_distance.setText(data.getDistance() + "m");

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A location without a comma does nothing, while an empty or null one shows a
                // toast instead.
                if (!TextUtils.isEmpty(data.getLocation())) {
                    if (data.getLocation().contains(",")){
                        String[] array = data.getLocation().split(",");
                        // The location is split on commas and its second part is passed before the
                        // first, so for "a,b" goMap gets b and then a.
                        AppManager.getInstance().goMap(getContext(),data.getName(),array[1],array[0]);
                    }
                } else {
                    ToastUtils.showToast("经纬度错误");
                }
            }
        });

        return rootView;
    }


    public interface OnItemClickListener {

        public void OnItemClick(int position);

    }

}
