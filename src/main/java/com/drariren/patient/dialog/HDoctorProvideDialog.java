/*
 * Bottom dialog that lists a doctor's consultation services as a four-column grid and opens the
 * matching web page when a card is tapped. initView turns the doctor's service entries into
 * IconBean cards, may add an appointment card, orders the cards by their sort value and then shows
 * either the grid or a no-data view. refreshData replaces the doctor data and ids and rebuilds the
 * cards. ProvideAdapter reads doctorId, roomId and channelId from the dialog at tap time to build
 * the page address.
 */
package com.drariren.patient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.IconBean;
import com.drariren.patient.model.RelativeHospitalBean;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HDoctorProvideDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "test";
    private ImageView iv_cancel;
    private ProvideAdapter adapter;
    private OnWheelClickListener mWheelClickLitener;
    private View view;
    private Context mContext;
    private RelativeHospitalBean.HospitalDoctorBean mData;
    private List<IconBean> mList = new ArrayList<>();
    private TextView view_no_data;
    private RecyclerView rv;
    private String doctorId;
    private String roomId;
    private String channelId;

    /**
     * Everything is built here, so the dialog is ready before show; data may be null, which leads
     * to the no-data view.
     */
    public HDoctorProvideDialog(Context context, RelativeHospitalBean.HospitalDoctorBean data, String doctorId, String roomId, String channelId) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.mData = data;
        this.doctorId = doctorId;
        this.roomId = roomId;
        this.channelId = channelId;
        view = View.inflate(context, R.layout.dialog_bottom_doctor_provide, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.Dialog_animstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window is offset by the full screen height and spans the screen width, placing it
        // along the bottom edge.
        int screenHeight = wm.getDefaultDisplay().getHeight();
        params.x = 0;
        params.y = screenHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);

        iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);

        view_no_data = view.findViewById(R.id.view_no_data);
        rv = view.findViewById(R.id.rv);
        // The adapter starts on mList, but initView replaces its data with a freshly built list.
        adapter = new ProvideAdapter(mList);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(adapter);
        initView();
    }

    private void initView() {
        // A fresh list each call keeps a refresh from appending to the previous cards.
        List<IconBean> list = new ArrayList<>();
        if (mData != null) {
            // Only service ids 17, 18 and 19 produce cards. Each card's fee is the rmb string
            // followed by visitAmount, and its id is the service id as text, later sent as
            // consultType.
            for (RelativeHospitalBean.BusDoctorProvideOpenDetailsVoListBean bean : mData.getBusDoctorProvideOpenDetailsVoList()) {
                if (bean.getServiceId() == 17) {
                    IconBean iconBean = new IconBean();
                    iconBean.setNum(getContext().getResources().getString(R.string.rmb) + bean.getVisitAmount());
                    iconBean.setTitle("图文问诊");
                    iconBean.setIcon(R.drawable.ic_privode_tuwen);
                    iconBean.setId(bean.getServiceId() + "");
                    iconBean.setSort(1);
                    list.add(iconBean);
                } else if (bean.getServiceId() == 18) {
                    IconBean iconBean = new IconBean();
                    iconBean.setNum(getContext().getResources().getString(R.string.rmb) + bean.getVisitAmount());
                    iconBean.setTitle("语音问诊");
                    iconBean.setIcon(R.drawable.ic_privode_yuyin);
                    iconBean.setId(bean.getServiceId() + "");
                    iconBean.setSort(2);
                    list.add(iconBean);
                } else if (bean.getServiceId() == 19) {
                    IconBean iconBean = new IconBean();
                    iconBean.setNum(getContext().getResources().getString(R.string.rmb) + bean.getVisitAmount());
                    iconBean.setTitle("视频问诊");
                    iconBean.setIcon(R.drawable.ic_privode_shipin);
                    iconBean.setId(bean.getServiceId() + "");
                    iconBean.setSort(3);
                    list.add(iconBean);
                }
            }
            // The appointment card gets no id, and the adapter relies on that empty id to open the
            // work-time page instead of a consultation page. DataUtil.getSize2(list) decides
            // whether the card is added.
            if (DataUtil.getSize2(list)) {
                IconBean iconBean = new IconBean();
                iconBean.setNum("");
                iconBean.setTitle("预约");
                iconBean.setIcon(R.drawable.ic_provide_appoint);
                iconBean.setSort(4);
                list.add(iconBean);
            }
            // Sort values 1 to 4 fix the order 17, 18, 19, appointment, whatever order the server
            // sends. The values are small, so the subtraction cannot overflow.
            Collections.sort(list, new Comparator<IconBean>() {
                @Override
                public int compare(IconBean o1, IconBean o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
        // With null data the list is empty, and DataUtil.idNotNull decides between the grid and
        // the no-data view.
        if (DataUtil.idNotNull(list)) {
            adapter.setNewInstance(list);
            rv.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
        } else {
            view_no_data.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the dialog for another doctor. Later taps use the new ids because the adapter reads
     * these fields when clicked, not when bound.
     */
    public void refreshData(RelativeHospitalBean.HospitalDoctorBean data, String doctorId, String roomId, String channelId) {
        this.mData = data;
        this.doctorId = doctorId;
        this.roomId = roomId;
        this.channelId = channelId;
        initView();
    }

    public interface OnWheelClickListener {
        void onOkClick(int selected);

        void onCancelClick();
    }

    /**
     * cancel() rather than dismiss(), so any cancel listener set on the dialog is notified.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                cancel();
                break;
        }
    }

    class ProvideAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

        public ProvideAdapter(List<IconBean> list) {
            super(R.layout.item_doctor_provide_dialog, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, IconBean bean) {
            ImageView iv = holder.getView(R.id.iv);
            iv.setBackgroundResource(bean.getIcon());
            holder.setText(R.id.tv, bean.getTitle()).
                    setText(R.id.tv_fee, bean.getNum());
            // When CommonUtil.onClick() returns true, the tap is ignored.
            holder.itemView.setOnClickListener(view -> {
                if(CommonUtil.onClick()){
                    return;
                }

                String url;
                // An empty id marks the appointment card. For example, a voice card with id 18
                // yields DOCTOR_PROVIDE + roomId + "&doctorId=" + doctorId +
                // "&consultType=18&channelId=" + channelId. Both base URLs are followed directly
                // by an id value.
                if(TextUtils.isEmpty(bean.getId())){//预约
                    url = WebUrlConfig.DOCTOR_WORK_TIME + doctorId + "&roomId=" + roomId+"&channelId="+channelId;
                }else{
                    url = WebUrlConfig.DOCTOR_PROVIDE + roomId + "&doctorId=" + doctorId + "&consultType=" + bean.getId()+"&channelId="+channelId;
                }
                // The dialog closes once the page has been requested.
                AppManager.getInstance().goWeb(getContext(),url);
                dismiss();
            });
        }
    }
}
