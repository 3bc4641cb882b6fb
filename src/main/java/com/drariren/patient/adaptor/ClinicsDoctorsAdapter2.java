/*
 * Binds a list of HospitalDoctorBean entries to item_relative_h_doctor rows, one row per list
 * element, with no header or footer. DoctorHolder looks up the row's views once. onBindViewHolder
 * then fills the avatar, name, title, department, hospital, specialty, rest state and per-service
 * prices, and attaches a click handler. The handler reads the public onItemClickListener field
 * when the row is tapped, so setOnItemClickListener may be called before or after rows are bound.
 * The list is kept by reference, so the owner must call a notify method after changing it.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.R;
import com.drariren.patient.model.RelativeHospitalBean;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 详情-医生列表的Adapter
 */
public class ClinicsDoctorsAdapter2 extends RecyclerView.Adapter {

    /**
     * May stay null, in which case clicks do nothing. It is assigned directly or through
     * setOnItemClickListener.
     */
    public onItemClickBack onItemClickListener;    //item点击事件的回调
    private Context context;                        //上下文
    /**
     * Kept by reference, and getItemCount and onBindViewHolder index it directly, so it must not
     * be null.
     */
    private List<RelativeHospitalBean.HospitalDoctorBean> data;    //数据

    public ClinicsDoctorsAdapter2(List<RelativeHospitalBean.HospitalDoctorBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The view type i is ignored, so every row uses this one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_relative_h_doctor, null);
        return new DoctorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        DoctorHolder doctorHolder = (DoctorHolder) viewHolder;
        // item is final so the click listener below captures the bean bound to this position at
        // bind time.
        final RelativeHospitalBean.HospitalDoctorBean item = data.get(i);

        //设置头像
        ImageLoader.getInstance().displayImage(doctorHolder.iv_r_doctor, item.getAvatar(), R.mipmap.ic_touxiang);

        //设置姓名
        if (item.getName() != null && !item.getName().equals("")) {
            // Only reached for a non-empty name. On null or empty the view is cleared, so a
            // recycled holder does not keep its previous text. The same holds for the department and
            // hospital fields below.
            String name = item.getName();
            doctorHolder.tv_r_doctorName.setText(name);
        } else {
            doctorHolder.tv_r_doctorName.setText("");
        }

        //设置职称
        if (item.getTechnicalTitles() != null) {
            // Unlike name, department and hospital, the title view is hidden with INVISIBLE rather
            // than cleared, so it keeps its space in the row.
            if (!item.getTechnicalTitles().equals("")) {
                String get_Ttitle = item.getTechnicalTitles();
                doctorHolder.tv_r_doctorDept.setText(get_Ttitle);
                doctorHolder.tv_r_doctorDept.setVisibility(View.VISIBLE);
            } else {
                doctorHolder.tv_r_doctorDept.setVisibility(View.INVISIBLE);
            }
        } else {
            doctorHolder.tv_r_doctorDept.setVisibility(View.INVISIBLE);
        }

        //设置科室
        if (item.getDeptName() != null && !item.getDeptName().equals("")) {
            String text1 = item.getDeptName();
            doctorHolder.tv_rc_home.setText(text1);
        } else {
            doctorHolder.tv_rc_home.setText("");
        }

        //设置医院名称
        if (item.getHospitalName() != null && !item.getHospitalName().equals("")) {
            String text2 = item.getHospitalName();
            doctorHolder.tv_rc_hospitolName.setText(text2);
        } else {
            doctorHolder.tv_rc_hospitolName.setText("");
        }

        //设置擅长内容
        if (item.getSpeciality() != null) {
            // Null and empty both fall back to the same placeholder, so this label is never blank.
            if (!item.getSpeciality().equals("")) {
                String text3 = item.getSpeciality();
                doctorHolder.tv_rc_like.setText("擅长:" + text3);
            } else {
                doctorHolder.tv_rc_like.setText("擅长:暂无擅长");
            }
        } else {
            doctorHolder.tv_rc_like.setText("擅长:暂无擅长");
        }

        //设置休息与否
        if (item.isRest()) {
            // Only a resting doctor shows text here, and other rows clear it so recycled holders
            // do not keep the label.
            doctorHolder.tv_time.setText("休息中");
            doctorHolder.tv_time.setTextColor(context.getResources().getColor(R.color.qmui_config_color_red));
        } else {
            doctorHolder.tv_time.setText("");
            doctorHolder.tv_time.setTextColor(context.getResources().getColor(R.color.qmui_config_color_red));
        }

        //设置价格
        //先判断是否没有数据
        if (DataUtil.idNotNull(item.getBusDoctorProvideOpenDetailsVoList())) {
            // Shown only when DataUtil.idNotNull accepts the service list, otherwise the whole
            // price area is GONE.
            doctorHolder.ll_fee_container.setVisibility(View.VISIBLE);

            //如果不是空则执行以下逻辑,默认都隐藏，根据名称判断
            doctorHolder.ll_fee_p.setVisibility(View.GONE);
            // ll_fee_p, ll_fee_s and ll_fee_c are all reset to GONE first because holders are
            // recycled, and only services matched in the loop turn their block back on.
            doctorHolder.ll_fee_s.setVisibility(View.GONE);
            doctorHolder.ll_fee_c.setVisibility(View.GONE);
            // Local aliases for the three blocks, whose visibility the margin checks read after
            // the loop.
            LinearLayout ll_fee_p = doctorHolder.ll_fee_p;
            LinearLayout ll_fee_s = doctorHolder.ll_fee_s;
            LinearLayout ll_fee_c = doctorHolder.ll_fee_c;

            // Each service is matched by a substring of its name, checked in the order 图文, 电话, 视频.
            // The first keyword found picks the block and continue skips the rest. When two
            // services match the same keyword, the later one's price overwrites the earlier.
            for (RelativeHospitalBean.BusDoctorProvideOpenDetailsVoListBean servicesBean : item.getBusDoctorProvideOpenDetailsVoList()) {

                // A service with no name is skipped and cannot turn a block on.
                if (servicesBean.getServiceName() == null) {
                    continue;
                }

                if (servicesBean.getServiceName().contains("图文")) {
                    ll_fee_p.setVisibility(View.VISIBLE);
                    // A null amount shows as ￥0, otherwise the amount is concatenated as it is,
                    // e.g. 30 gives ￥30.
                    doctorHolder.tv_h_p_price.setText("￥" + (servicesBean.getVisitAmount() != null ? servicesBean.getVisitAmount() + "" : "0"));
                    continue;
                }

                if (servicesBean.getServiceName().contains("电话")) {
                    ll_fee_s.setVisibility(View.VISIBLE);
                    doctorHolder.tv_h_s_price.setText("￥" + (servicesBean.getVisitAmount() != null ? servicesBean.getVisitAmount() + "" : "0"));
                    continue;
                }

                if (servicesBean.getServiceName().contains("视频")) {
                    ll_fee_c.setVisibility(View.VISIBLE);
                    doctorHolder.tv_h_v_price.setText("￥" + (servicesBean.getVisitAmount() != null ? servicesBean.getVisitAmount() + "" : "0"));
                }
            }

            //设置item之间的边距
            if (ll_fee_p.getVisibility() == View.VISIBLE && ll_fee_s.getVisibility() == View.VISIBLE) {
                // ll_fee_s gets a 15dp left gap only when the 图文 block is shown with it, otherwise
                // zero. Both branches set it because a recycled holder may carry a gap from an
                // earlier row.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_fee_s.getLayoutParams();
                layoutParams.setMargins(QMUIDisplayHelper.dp2px(context, 15), 0, 0, 0);
                ll_fee_s.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_fee_s.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                ll_fee_s.setLayoutParams(layoutParams);
            }

            // ll_fee_c gets the gap when a block may precede it: 图文 is shown, or 电话 is shown along
            // with 视频. E.g. with only 电话 and 视频, the first has margin 0 and the second 15dp, and
            // with only 视频 its margin is 0.
            if (ll_fee_p.getVisibility() == View.VISIBLE || (ll_fee_s.getVisibility() == View.VISIBLE && ll_fee_c.getVisibility() == View.VISIBLE)) {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_fee_c.getLayoutParams();
                layoutParams.setMargins(QMUIDisplayHelper.dp2px(context, 15), 0, 0, 0);
                ll_fee_c.setLayoutParams(layoutParams);

            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_fee_c.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                ll_fee_c.setLayoutParams(layoutParams);
            }

        } else {
            // With no services only the container is hidden, and the per-block visibilities and
            // margins are left as they were.
            doctorHolder.ll_fee_container.setVisibility(View.GONE);
        }

        //设置item点击事件
        doctorHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.onClick() returns true the tap is dropped without calling back.
                if (CommonUtil.onClick()) {
                    return;
                }
                // The field is read at click time, so a listener set after binding is still used,
                // and null is skipped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list element, with no extra rows.
        return data.size();
    }

    //设置item点击事件
    public void setOnItemClickListener(onItemClickBack onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //item点击事件的回调接口
    public interface onItemClickBack {
        /**
         * Receives the bean bound to the tapped row.
         */
        void onItemClick(RelativeHospitalBean.HospitalDoctorBean item);
    }

    //相关科室医生的ViewHolder
    class DoctorHolder extends RecyclerView.ViewHolder {

        private QMUIRadiusImageView iv_r_doctor;                //医生头像
        private TextView tv_r_doctorName, tv_r_doctorDept;      //医生姓名,等级
        private TextView tv_rc_hospitolName;                    //医院名称
        private TextView tv_time;                               //休息状态
        private TextView tv_rc_home, tv_rc_like, tv_goRefer;    //科室，擅长领域，转诊
        private LinearLayout ll_fee_p, ll_fee_s, ll_fee_c, ll_fee_container; // 图文、电话、视频布局及其容器
        private TextView tv_h_p_price, tv_h_s_price, tv_h_v_price; //图文，电话，视频的价格

        /**
         * Views are looked up once per holder and reused across binds. Any id missing from
         * item_relative_h_doctor leaves its field null.
         */
        public DoctorHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_r_doctorName = itemView.findViewById(R.id.tv_r_doctorName);
            this.tv_r_doctorDept = itemView.findViewById(R.id.tv_r_doctorDept);
            this.tv_rc_hospitolName = itemView.findViewById(R.id.tv_rc_hospitolName);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_rc_home = itemView.findViewById(R.id.tv_rc_home);
            this.tv_rc_like = itemView.findViewById(R.id.tv_rc_like);
            this.tv_h_p_price = itemView.findViewById(R.id.tv_h_p_price);
            this.tv_h_s_price = itemView.findViewById(R.id.tv_h_s_price);
            this.tv_h_v_price = itemView.findViewById(R.id.tv_h_v_price);
            this.ll_fee_p = itemView.findViewById(R.id.ll_fee_p);
            this.ll_fee_s = itemView.findViewById(R.id.ll_fee_s);
            this.ll_fee_c = itemView.findViewById(R.id.ll_fee_c);
            this.ll_fee_container = itemView.findViewById(R.id.ll_fee_container);
            this.iv_r_doctor = itemView.findViewById(R.id.iv_r_doctor);
        }
    }
}
