/*
 * Shows a paged list of doctors from the room doctor list endpoint, filtered by the doctor id and
 * profession type passed in the fragment arguments, and opens a consult-option dialog for a tapped
 * doctor. initView reads the arguments, builds the adapter and wires pull-to-refresh and
 * load-more. Both of these adjust the shared page counter before calling initData. initData posts
 * the page request and either replaces or appends the adapter rows, turning load-more off once the
 * server reports no next page. Each row's consult button builds a sorted list of offered services
 * and hands it, with roomId and the transfer fields, to one reused DoctorProvideDialog.
 */
package com.drariren.patient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.dialog.DoctorProvideDialog;
import com.drariren.patient.model.IconBean;
import com.drariren.patient.model.RoomAllDoctorBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ClinicIndexDoctorFragment extends BaseFragment {

    /**
     * Built once in initView and filled only by the success branch of initData.
     */
    private ListAdapter mliAdapter;
    /**
     * 1-based page number sent as pageNum; raised by load-more, reset to 1 by refresh, and stepped
     * back by onError when it is above 1.
     */
    private int page = 1;
    private String professionType;
    /**
     * Sent as the doctorId request parameter.
     */
    private String id;
    private String title;
    /**
     * Created on the first consult tap and reused afterwards through refreshData, so one dialog
     * serves every row.
     */
    private DoctorProvideDialog mDoctorProvideDialog;
    /**
     * Used only when opening the dialog; the list request does not send it.
     */
    private String roomId;


    //是否转诊
    private String formDoctorId ="";
    /**
     * Stay empty unless the arguments carry isTransform set to true; they are passed to the dialog
     * either way.
     */
    private String formConsultId ="";
    private boolean isTransform =false;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_refresh_list_white_topbar;
    }

    @Override
    public void initView() {

        // Without arguments, id, roomId, professionType and title all stay null.
        Bundle arguments = getArguments();
        if(arguments!=null){
            id = arguments.getString("id","");
            roomId = arguments.getString("roomId","");
            professionType = arguments.getString("professionType","");
            title = arguments.getString("title","全部医师");

            // The transfer ids are read only when the flag is present and true; otherwise both
            // keep their empty defaults.
            if(arguments.containsKey("isTransform")){
                isTransform = arguments.getBoolean("isTransform",false);
                if(isTransform){
                    formDoctorId = arguments.getString("formDoctorId","");
                    formConsultId = arguments.getString("formConsultId","");
                }
            }

        }

        mTopbar.setTitle(title);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        // Starts with no data; rows arrive from initData.
        mliAdapter = new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mliAdapter);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it again if that request
                // fails.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enabled here because reaching the last page switches load-more off.
                refresh.setEnableLoadMore(true);
                page=1;
                initData();
            }
        });

    }

    @Override
    public void initData() {

        // JSON POST with a fixed page size of 10, so page n covers results 10(n-1)+1 to 10n.
        HttpParam httpParam = new HttpParam("/api/core/room/doctor/pageRoomDoctorList")
                .param("pageNum", page).param("pageSize", 10)
                .param("doctorId", id)
                .param("professionType",professionType)
                .json(true)
                .post();

        HttpTask.with(this).param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<RoomAllDoctorBean>() {
                    @Override
                    public void onSuccess(RoomAllDoctorBean res, Map<String, String> heads) {
                        super.onSuccess(res, heads);
                        // Both finish calls run on every success so whichever indicator is active
                        // stops.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // While more pages remain, page 1 replaces the rows and any later page
                        // appends them.
                        if (res.getPaginator().isHasNextPage()) {
                            if(page ==1){
                                mliAdapter.setNewInstance( res.getList());
                            }else {
                                mliAdapter.addData(res.getList());
                            }
                        } else {
                            // On the last page load-more is switched off; with 23 results, for
                            // example, pages 1 and 2 report a next page, and page 3 appends its 3
                            // rows and ends up here.
                            if(refresh!=null){
                                refresh.setEnableLoadMore(false);
                            }
                            if(page ==1){
                                // A one-page result replaces the rows when total is positive; a
                                // total of 0 clears the list and shows the empty layout instead.
                                if(res.getPaginator().getTotal()>0){
                                    mliAdapter.setNewInstance(res.getList());
                                }else {
                                    mliAdapter.setList(null);
                                    mliAdapter.setEmptyView(getEmptyDataView());
                                }
                            }else {
                                mliAdapter.addData(res.getList());
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> heads) {
                        super.onError(error, heads);
                        ToastUtils.showToast(error.getMessage());
                        // A failed load-more steps page back, so the next attempt asks for the same
                        // page.
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators stop whether the failure came from a refresh or a
                        // load-more.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    private View getEmptyDataView() {
        // Inflated against mRv without attaching, so the adapter can host it as its empty view.
        return getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
    }


    /**
     * Binds RoomAllDoctorBean.ListBean rows to item_clinic_home_doctor and wires each row's
     * consult button.
     */
    class ListAdapter extends BaseQuickAdapter<RoomAllDoctorBean.ListBean, BaseViewHolder> {
        public ListAdapter(List<RoomAllDoctorBean.ListBean> data) {
            super(R.layout.item_clinic_home_doctor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomAllDoctorBean.ListBean item) {
            TextView tvTw = helper.getView(R.id.tv_tw);
            TextView tvSp = helper.getView(R.id.tv_sp);
            TextView tv_yy = helper.getView(R.id.tv_yy);
            // All three price views are hidden first, so a recycled row keeps no labels from an
            // earlier doctor; the loop then shows only those whose service id matches.
            tvTw.setVisibility(View.GONE);
            tv_yy.setVisibility(View.GONE);
            tvSp.setVisibility(View.GONE);

            if(DataUtil.getSize2(item.getBusDoctorProvideOpenDetailsVoList())) {
                for (int i = 0; i < item.getBusDoctorProvideOpenDetailsVoList().size(); i++) {
                    String serviceName = item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceName();
                    String visitAmount = item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount();
                    // The service id is turned into a string and compared with "17", "18" and
                    // "19"; each match fills one view with a label in app_text_color followed by
                    // the rmb string and the visit amount in app_text_money.
                    String string = item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId() + "";
                    if (string.equals("17")) {
                        tvTw.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("图文").setForegroundColor(getResources().getColor(R.color.app_text_color)).append(getResources().getString(R.string.rmb) + visitAmount).setForegroundColor(getResources().getColor(R.color.app_text_money)).into(tvTw);
                    }
                    if (string.equals("18")) {
                        tv_yy.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("语音").setForegroundColor(getResources().getColor(R.color.app_text_color)).append(getResources().getString(R.string.rmb) + visitAmount).setForegroundColor(getResources().getColor(R.color.app_text_money)).into(tv_yy);
                    }
                    if (string.equals("19")) {
                        tvSp.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("视频").setForegroundColor(getResources().getColor(R.color.app_text_color)).append(getResources().getString(R.string.rmb) + visitAmount).setForegroundColor(getResources().getColor(R.color.app_text_money)).into(tvSp);
                    }
                }
            }

            TextView tv_tag = helper.getView(R.id.tv_tag);
            TextView tv_rest = helper.getView(R.id.tv_rest);

            String technicalTitles = item.getTechnicalTitles();
            tv_tag.setText(technicalTitles);
            // INVISIBLE keeps the tag's space in the layout when there is no title, unlike GONE.
            if(TextUtils.isEmpty(technicalTitles)){
                tv_tag.setVisibility(View.INVISIBLE);
            }else {
                tv_tag.setVisibility(View.VISIBLE);
            }
            // Read once here and captured by the click listener below.
            Boolean rest = item.getRest();
            if(rest){
                tv_rest.setVisibility(View.VISIBLE);
            }else {
                tv_rest.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), item.getAvatar(), R.mipmap.ic_touxiang);
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_special, item.getSpeciality())
                    .setText(R.id.tv_dept, item.getDeptName())
                    .setText(R.id.tv_hospotial, item.getHospitalName());

            // The listener is set on every bind, so it always refers to the item this row
            // currently shows.
            helper.getView(R.id.btn_conult).setOnClickListener(view -> {
                // When CommonUtil.onClick() returns true the tap is dropped.
                if (CommonUtil.onClick()) {
                    return;
                }

                // A resting doctor gets a toast and no dialog.
                if(rest){
                    ToastUtils.showToast("该医生正在休息中，无法进行咨询");
                    return;
                }


                // Each offered service with id 17, 18 or 19 becomes an IconBean with its price,
                // title, icon, id and a sort key of 1, 2 or 3.
                List<IconBean> datas = new ArrayList<>();
                if (DataUtil.getSize2(item.getBusDoctorProvideOpenDetailsVoList())) {
                    for (int i = 0; i < item.getBusDoctorProvideOpenDetailsVoList().size(); i++) {
                        if(item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId()==17) {
                            IconBean iconBean = new IconBean();
                            iconBean.setNum(getContext().getResources().getString(R.string.rmb) +item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount());
                            iconBean.setTitle("图文问诊");
                            iconBean.setIcon(R.drawable.ic_privode_tuwen);
                            iconBean.setId(""+item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId());
                            iconBean.setSort(1);
                            datas.add(iconBean);
                        }

                        if(item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId()==18) {
                            IconBean iconBean2 = new IconBean();
                            iconBean2.setNum(getContext().getResources().getString(R.string.rmb) +item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount());
                            iconBean2.setTitle("语音问诊");
                            iconBean2.setIcon(R.drawable.ic_privode_yuyin);
                            iconBean2.setId(""+item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId());
                            iconBean2.setSort(2);
                            datas.add(iconBean2);
                        }

                        if(item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId()==19) {
                            IconBean iconBean3 = new IconBean();
                            iconBean3.setNum(getContext().getResources().getString(R.string.rmb) +item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount());
                            iconBean3.setTitle("视频问诊");
                            iconBean3.setIcon(R.drawable.ic_privode_shipin);
                            iconBean3.setId(""+item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId());
                            iconBean3.setSort(3);
                            datas.add(iconBean3);
                        }

                    }
                }


                // The appointment entry has no price and no id, and is added only when
                // DataUtil.getSize2 accepts the entries built above.
                if(DataUtil.getSize2(datas)){
                    IconBean iconBean3 = new IconBean();
                    iconBean3.setNum("");
                    iconBean3.setTitle("预约");
                    iconBean3.setIcon(R.drawable.ic_provide_appoint);
                    iconBean3.setSort(4);
                    datas.add(iconBean3);
                }
                // Orders entries by sort key whatever order the server listed the services in;
                // services 19 and 17 give keys 3 and 1, and with 4 for the appointment entry they
                // sort to 1, 3, 4. Subtraction cannot overflow since keys stay between 1 and 4.
                Collections.sort(datas, new Comparator<IconBean>() {
                    @Override
                    public int compare(IconBean o1, IconBean o2) {
                        return o1.getSort() - o2.getSort();
                    }
                });

                // The first tap builds the dialog; later taps reload the same dialog with this
                // row's doctor id and the fragment's room and transfer values.
                if(mDoctorProvideDialog==null){
                    mDoctorProvideDialog = new DoctorProvideDialog(getContext(),datas,""+item.getDoctorId(),roomId,isTransform,formDoctorId,formConsultId);
                }else {
                    mDoctorProvideDialog.refreshData(datas,""+item.getDoctorId(),roomId,isTransform,formDoctorId,formConsultId);
                }
                mDoctorProvideDialog.show();
            });
        }
    }
}
