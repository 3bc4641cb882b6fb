/*
 * Shows a bottom-sheet dialog with a four-column grid of IconBean services and turns a tap on one
 * into a web page opened through AppManager. The constructor stores the doctor, room and transfer
 * fields, sets up the window, then initView binds the list; refreshData later swaps a new list and
 * new fields into the same adapter. Both paths show the grid only when DataUtil.idNotNull accepts
 * the list and show the no-data text otherwise. Item clicks read the dialog's fields at click
 * time, so the URL reflects the last refreshData call, and each handled click dismisses the
 * dialog.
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
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;

import java.util.List;

public class DoctorProvideDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    public static final String TAG = "test";
    private  View view; //myView布局
    private ImageView iv_cancel;
    private RecyclerView rv;
    private ProvideAdapter adapter;
    private TextView view_no_data;
    private OnWheelClickListener mWheelClickLitener;
    private String doctorId;
    private String roomId;
    private String formDoctorId = "";
    private String formConsultId = "";
    private List<IconBean> mList;
    private boolean isTransform = false;
    /**
     * All fields are stored and rv and view_no_data are looked up before initView runs, because
     * initView binds mList to rv and toggles both views.
     */
    public DoctorProvideDialog(Context context, List<IconBean> mList, String doctorId, String roomId, boolean isTransform, String formDoctorId, String formConsultId) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.mList = mList;
        this.doctorId = doctorId;
        this.roomId = roomId;
        this.formConsultId = formConsultId;
        this.formDoctorId = formDoctorId;
        this.isTransform = isTransform;
        view = View.inflate(context, R.layout.dialog_bottom_doctor_provide, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.Dialog_animstyle);
        // The window gets full width, wrapping height, x 0 and y equal to the display height;
        // onWindowAttributesChanged applies lp to the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        lp.x = 0;
        lp.y = m.getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
        iv_cancel = (ImageView)view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        view_no_data = (TextView)view.findViewById(R.id.view_no_data);
        rv = (RecyclerView)view.findViewById(R.id.rv);
        initView();
    }
    /**
     * Builds the adapter once; refreshData reuses it, so this must run before any refreshData
     * call.
     */
    private void initView(){
        adapter = new ProvideAdapter(mList);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(adapter);
        if(DataUtil.idNotNull(mList)){
            rv.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
        }else{
            view_no_data.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }
    /**
     * Replaces the list and every URL field but keeps the existing adapter and layout manager;
     * setNewInstance hands the new list to the adapter.
     */
    public void refreshData(List<IconBean> mList, String doctorId, String roomId, boolean isTransform, String formDoctorId, String formConsultId){
        this.mList = mList;
        this.doctorId = doctorId;
        this.roomId = roomId;
        this.formConsultId = formConsultId;
        this.formDoctorId = formDoctorId;
        this.isTransform = isTransform;
        adapter.setNewInstance(mList);
        if(DataUtil.idNotNull(this.mList)){
            rv.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
        }else{
            view_no_data.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {//取消
            cancel();
        }
    }
    public interface OnWheelClickListener {
        public void onOkClick(int greens);

        void onCancelClick();
    }
    /**
     * Inner class, so the click lambda in convert reads doctorId, roomId and the other dialog
     * fields as they are when the item is tapped.
     */
    class ProvideAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {
        public ProvideAdapter(List<IconBean> data) {
            super(R.layout.item_doctor_provide_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final IconBean item) {
            ImageView iv = helper.getView(R.id.iv);
            // getIcon() is used as a drawable resource id for the background, while getTitle() and
            // getNum() fill the two text views.
            iv.setBackgroundResource(item.getIcon());
            helper.setText(R.id.tv, item.getTitle())
                    .setText(R.id.tv_fee, item.getNum());
            helper.itemView.setOnClickListener(v -> {
                // When CommonUtil.onClick() returns true the tap is dropped without opening a page
                // or dismissing.
                if(CommonUtil.onClick()){
                    return;
                }
                // An empty item id picks the work-time page keyed by doctorId, any other id picks
                // the provide page keyed by roomId with the id as consultType; e.g. id "5", roomId
                // "r1", doctorId "d1", isTransform false, formDoctorId "f1", formConsultId "c1"
                // gives DOCTOR_PROVIDE +
                // "r1&doctorId=d1&consultType=5&isTransform=false&formDoctorId=f1&formConsultId=c1".
                String url = TextUtils.isEmpty(item.getId())?WebUrlConfig.DOCTOR_WORK_TIME+doctorId+ "&roomId=" + roomId+ "&isTransform=" + isTransform+"&formDoctorId=" + formDoctorId+"&formConsultId=" + formConsultId:WebUrlConfig.DOCTOR_PROVIDE + roomId + "&doctorId=" + doctorId + "&consultType=" + item.getId() + "&isTransform=" + isTransform+"&formDoctorId=" + formDoctorId+"&formConsultId=" + formConsultId;
                AppManager.getInstance().goWeb(getContext(),url);
                // Dismisses after handing the URL to AppManager, so the sheet is gone once the
                // page opens.
                dismiss();
            });
        }
    }
}
