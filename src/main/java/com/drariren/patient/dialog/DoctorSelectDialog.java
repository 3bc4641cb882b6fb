/*
 * Shows a bottom-sheet dialog listing the doctors that match a service, with their prices, and
 * opens a consultation web page for the doctor the user picks. The constructor stores the filter
 * and transfer fields, sets up the window and views, then initView creates an empty adapter and
 * calls refreshData, so the first request is sent while the dialog is being built. refreshData
 * overwrites the fields and posts one request; its callback either fills the list or shows the
 * no-data text. Each row's consult button builds its URL from the row's own doctor id plus the
 * dialog's roomId, provideId and transfer fields.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.RoomAllDoctorBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class DoctorSelectDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    public static final String TAG = "test";
    private View view; //myView布局
    private ImageView iv_cancel;
    private RecyclerView rv;
    private ListAdapter adapter;
    private TextView view_no_data;
    private OnWheelClickListener mWheelClickLitener;
    private String doctorId;
    private String professionType;
    private String provideId;
    private String roomId;
    private String formDoctorId = "";
    private String formConsultId = "";
    private boolean isTransform = false;
    private List<RoomAllDoctorBean.ListBean> mList;

    /**
     * Fields and views must be set before initView, since it immediately calls refreshData, which
     * reads the fields and, in its callback, touches rv and view_no_data.
     */
    public DoctorSelectDialog(Context context, String doctorId, String professionType, String provideId, String roomId, boolean isTransform, String formDoctorId, String formConsultId) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.doctorId = doctorId;
        this.provideId = provideId;
        this.roomId = roomId;
        this.professionType = professionType;
        this.formConsultId = formConsultId;
        this.formDoctorId = formDoctorId;
        this.isTransform = isTransform;
        view = View.inflate(context, R.layout.dialog_bottom_select_doctor, null);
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
        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        view_no_data = (TextView) view.findViewById(R.id.view_no_data);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        initView();
    }

    private void initView() {
        // Starts with no data so the adapter already exists when the network callback calls
        // setNewInstance on it.
        adapter = new ListAdapter(null);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        refreshData(doctorId, professionType, provideId, roomId, isTransform, formDoctorId, formConsultId);
    }

    /**
     * Stores the arguments first, because the row click lambdas read roomId, provideId and the
     * transfer fields at tap time; roomId is not sent in the request and is only used in the URL.
     */
    public void refreshData(String doctorId, String professionType, String provideId, String roomId, boolean isTransform, String formDoctorId, String formConsultId) {
        this.doctorId = doctorId;
        this.provideId = provideId;
        this.roomId = roomId;
        this.professionType = professionType;
        this.formConsultId = formConsultId;
        this.formDoctorId = formDoctorId;
        this.isTransform = isTransform;
        // Asks for page 1 with a page size of 100, so at most the first 100 matching doctors can
        // appear; doctorId, professionType and provideId are the filters, sent as a JSON POST
        // body.
        HttpParam param = new HttpParam("/api/core/room/doctor/pageRoomDoctorList")
                .param("pageNum", 1)
                .param("pageSize", 100)
                .param("doctorId", doctorId)
                .param("professionType", professionType)
                .param("provideId", provideId)
                .json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<RoomAllDoctorBean>() {
            @Override
            public void onSuccess(RoomAllDoctorBean s, Map<String, String> extras) {
                super.onSuccess(s, extras);
                // A list accepted by DataUtil.idNotNull replaces the rows and hides the no-data
                // text with INVISIBLE; otherwise rv is hidden, but the adapter keeps whatever rows
                // it held before.
                if (DataUtil.idNotNull(s.getList())) {
                    adapter.setNewInstance(s.getList());
                    rv.setVisibility(View.VISIBLE);
                    view_no_data.setVisibility(View.INVISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                    view_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Error error, Map<String, String> extras) {
                // A failed request only shows the error message as a toast, leaving the list and
                // no-data text as they were.
                super.onError(error, extras);
                ToastUtils.showToast(error.getMessage());
            }
        });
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


    class ListAdapter extends BaseQuickAdapter<RoomAllDoctorBean.ListBean, BaseViewHolder> {
        public ListAdapter(List<RoomAllDoctorBean.ListBean> data) {
            super(R.layout.item_clinic_home_doctor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RoomAllDoctorBean.ListBean item) {
            TextView tv_tw = (TextView) helper.getView(R.id.tv_tw);
            TextView tv_yy = (TextView) helper.getView(R.id.tv_yy);
            TextView tv_sp = (TextView) helper.getView(R.id.tv_sp);
            // Rows are recycled, so all three price tags are hidden first; without this a row
            // reused from a doctor with a service would keep showing that price.
            tv_tw.setVisibility(View.GONE);
            tv_yy.setVisibility(View.GONE);
            tv_sp.setVisibility(View.GONE);
            // Only when DataUtil.getSize2 accepts the service list are its entries scanned;
            // otherwise all three tags stay hidden.
            if (DataUtil.getSize2(item.getBusDoctorProvideOpenDetailsVoList())) {
                for (int i = 0; i < item.getBusDoctorProvideOpenDetailsVoList().size(); i++) {
                    String typeName = item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceName();
                    String typeFee = item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount();
                    // Prefixing "" turns the service id into its string form so it can be compared
                    // with the literal ids below; the three ids each drive one tag, and any other
                    // id is ignored.
                    String consultType = "" + item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId();
                    if (consultType.equals("17")) {
                        tv_tw.setVisibility(View.VISIBLE);
                        // Builds a two-color text in the tag: the label in app_text_color, then
                        // the rmb string plus the fee in app_text_money; e.g. service id "18" with
                        // visitAmount "30" shows tv_yy with the label followed by the rmb string
                        // and "30".
                        RxTextTool.getBuilder("图文")
                                .setForegroundColor(mContext.getResources().getColor(R.color.app_text_color))
                                .append(mContext.getResources().getString(R.string.rmb) + typeFee)
                                .setForegroundColor(mContext.getResources().getColor(R.color.app_text_money))
                                .into(tv_tw);
                    }
                    if (consultType.equals("18")) {
                        tv_yy.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("语音")
                                .setForegroundColor(mContext.getResources().getColor(R.color.app_text_color))
                                .append(mContext.getResources().getString(R.string.rmb) + typeFee)
                                .setForegroundColor(mContext.getResources().getColor(R.color.app_text_money))
                                .into(tv_yy);
                    }
                    if (consultType.equals("19")) {
                        tv_sp.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("视频")
                                .setForegroundColor(mContext.getResources().getColor(R.color.app_text_color))
                                .append(mContext.getResources().getString(R.string.rmb) + typeFee)
                                .setForegroundColor(mContext.getResources().getColor(R.color.app_text_money))
                                .into(tv_sp);
                    }
                }
            }
            String techTitle = item.getTechnicalTitles();
            TextView tv_tag = (TextView) helper.getView(R.id.tv_tag);
            TextView tv_rest = (TextView) helper.getView(R.id.tv_rest);
            tv_tag.setText(techTitle);
            // An empty title hides the tag but keeps its space; a non-empty one shows it.
            if (TextUtils.isEmpty(techTitle)) {
                tv_tag.setVisibility(View.INVISIBLE);
            } else {
                tv_tag.setVisibility(View.VISIBLE);
            }
            Boolean isRest = item.getRest();
            // The rest marker uses GONE rather than INVISIBLE, so a working doctor's row leaves no
            // gap where it would sit.
            if (isRest) {
                tv_rest.setVisibility(View.VISIBLE);
            } else {
                tv_rest.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), item.getAvatar(), R.mipmap.ic_touxiang);
            helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_special, item.getSpeciality())
                    .setText(R.id.tv_dept, item.getDeptName()).setText(R.id.tv_hospotial, item.getHospitalName());
            // isRest is captured from this binding, so the button acts on the rest state the row
            // was drawn with.
            helper.getView(R.id.btn_conult).setOnClickListener(v -> {
                if (CommonUtil.onClick()) {
                    return;
                }
                // A resting doctor gets a toast and the dialog closes without opening any page.
                if (isRest) {
                    ToastUtils.showToast("该医生正在休息中，无法进行咨询");
                    dismiss();
                    return;
                }
                // Uses the row's doctor id and provideId as consultType; e.g. roomId "r1", item
                // doctor "d7", provideId "18", isTransform true, formDoctorId "f1", formConsultId
                // "c1" gives DOCTOR_PROVIDE +
                // "r1&doctorId=d7&consultType=18&isTransform=true&formDoctorId=f1&formConsultId=c1".
                String url = WebUrlConfig.DOCTOR_PROVIDE + roomId + "&doctorId=" + item.getDoctorId() + "&consultType=" + provideId+ "&isTransform=" + isTransform+"&formDoctorId=" + formDoctorId+"&formConsultId=" + formConsultId;
                AppManager.getInstance().goWeb(getContext(), url);
                dismiss();
            });
        }
    }
}
