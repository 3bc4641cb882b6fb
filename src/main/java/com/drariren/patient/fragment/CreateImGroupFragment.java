/*
 * Lets the user name a new IM group, pick friends from a paged list, and create the group on the
 * server together with a doctor whose profile is cached in shared preferences. initView sets up
 * the refresh layout, the invite-friend adapter and the load-more scroll view, then loads the
 * cached doctor, whose target ID goes into doctorsId. initData fetches one page of friends using
 * page and pageSize. onRefresh restarts at page 1, and onLoadMore moves to the next page while
 * more pages exist and no request is running. Tapping create checks the name, rebuilds UsersId
 * from the checked friends plus the current user, then posts the group and opens the chat when
 * that succeeds.
 */
package com.drariren.patient.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drariren.patient.R;
import com.drariren.patient.adaptor.InviteGFriendAdapter;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.model.CreateGroupInfoBean;
import com.drariren.patient.model.ImInfoBean;
import com.drariren.patient.model.PatientFriendBean;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.UserInfoCenter;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.ImHelper;
import com.drariren.patient.util.JsonUtils;
import com.drariren.patient.view.RecycerLoadMoreScrollView;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreateImGroupFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecycerLoadMoreScrollView.ScrollViewListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;

    @BindView(R.id.rlv_lmPatient)
    RecycerLoadMoreScrollView rlv_lmPatient;
    @BindView(R.id.ll_noWithFirend)
    LinearLayout ll_noWithFirend;
    @BindView(R.id.et_cGroupName)
    EditText et_cGroupName;
    @BindView(R.id.rl_containerF)
    RelativeLayout rl_containerF;
    @BindView(R.id.tv_createGroup)
    TextView tv_createGroup;
    @BindView(R.id.rv_inviteFriends)
    RecyclerView rv_inviteFriends;
    @BindView(R.id.qmiv_gd_avatar)
    QMUIRadiusImageView qmiv_gd_avatar;
    @BindView(R.id.tv_gd_name)
    TextView tv_gd_name;
    @BindView(R.id.tv_gd_dept)
    TextView tv_gd_dept;
    @BindView(R.id.tv_gd_T)
    TextView tv_gd_T;
    @BindView(R.id.rtv_gd_add)
    TextView rtv_gd_add;
    @BindView(R.id.ll_endNoData)
    LinearLayout ll_endNoData;
    @BindView(R.id.srl_inviteFriends)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_lable_titleF)
    TextView tv_lable_titleF;
    /**
     * One-based page number sent as pageNum. onLoadMore increments it, and onError rolls it back
     * when it is above 1, so a failed page is requested again on the next load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Cleared only when the server paginator reports no next page. A response without a paginator
     * leaves it true.
     */
    private boolean isHasMore = true;
    /**
     * True from the start of initData until either callback runs, so onLoadMore cannot start a
     * second request while one is in flight.
     */
    private boolean isLoading = false;
    private Context mContext;
    private ImInfoBean.DoctorInfoBean mDoctorInfo;
    private InviteGFriendAdapter mGfAdapter;
    /**
     * Backing list handed to the adapter. The selection callback replaces this reference with the
     * list the adapter reports, and isHasFreind reads the checked flags from whichever list is
     * held here.
     */
    private List<PatientFriendBean.PatientFriendItem> mInviteGfList = new ArrayList<>();
    /**
     * Sent as userIds and doctorIds when the group is created. UsersId is rebuilt on every create
     * tap, while doctorsId is filled once from the cached doctor info.
     */
    private List<String> UsersId = new ArrayList<>();
    private List<String> doctorsId = new ArrayList<>();
    private UserInfoBean mUserInfo;
    private String mGroupName;
    /**
     * Message code that tells mHandler to hide the refresh spinner.
     */
    private static final int REFRESH_LOADING_TIMEOUT = 3;
    private String TAG = "CreateImGroupFragment";
    @Override
    public int initLayout() {
        return R.layout.activity_create_im_group;
    }

    @Override
    public void initView() {
        mTopbar.setTitle("创建群聊");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mContext = getContext();
        //设置刷新图标的颜色
        //此处是4个，可以自己根据需要设置颜色[android.R.color...]
        mRefreshLayout.setColorSchemeResources(
                android.R.color.holo_red_dark, android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(this);

        // 初始化增加好友列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_inviteFriends.setLayoutManager(layoutManager);
        mGfAdapter = new InviteGFriendAdapter(mContext, mInviteGfList);
        rv_inviteFriends.setAdapter(mGfAdapter);
        mGfAdapter.setListener(new InviteGFriendAdapter.SelectPositionListener() {
            @Override
            public void selectPosition(List<PatientFriendBean.PatientFriendItem> selectPatientFriendList) {
                mInviteGfList = selectPatientFriendList;
                Log.i(TAG, mInviteGfList.toString());
            }
        });
        rlv_lmPatient.setScrollViewListener(this);
        DividerItemDecoration dgDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The divider drawable comes from a color resource, so the line between rows is drawn in
        // that color.
        dgDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.color.app_color_line));
        rv_inviteFriends.addItemDecoration(dgDecoration);
        //初始化医生信息
        initDoctorInfo();
    }

    /**
     * Fills the doctor header only when the stored JSON under SP_RC_DOCTOR_INFO is non-empty and
     * deserializes to a non-null bean. Otherwise doctorsId stays empty and the group is created
     * without a doctor.
     */
    private void initDoctorInfo() {
        String doctorInfo = SPManager.sGetString("SP_RC_DOCTOR_INFO");
        if (!doctorInfo.equals("")) {
            //本地有数据反序列化输出
            mDoctorInfo = JsonUtils.deserialize(doctorInfo, ImInfoBean.DoctorInfoBean.class);
            if (mDoctorInfo != null) {
                inflaterDoctorInfo();
            }
        }
    }

    @Override
    public void initData() {
        isLoading = true;
        mRefreshLayout.setRefreshing(true);
        mHandler.sendEmptyMessage(REFRESH_LOADING_TIMEOUT);
        // JSON POST carrying pageNum and pageSize. With pageSize 10, page 3 asks for the 21st to
        // 30th friends.
        HttpParam param = new HttpParam("/api/user/userFriend/friendPageList").param("pageNum", page).param("pageSize", pageSize).json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<PatientFriendBean>() {

                    @Override
                    public void onSuccess(PatientFriendBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        isLoading = false;
                        if (data != null) {
                            // Page 1 replaces the adapter contents and later pages append to them,
                            // so a pull-to-refresh never duplicates rows.
                            if (page == 1) {
                                if (DataUtil.idNotNull(data.getList())) {
                                    mGfAdapter.replaceAll(data.getList());
                                    if(data.getPaginator() != null && !data.getPaginator().isHasNextPage()){
                                        isHasMore = false;
                                        ll_endNoData.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    // No friends at all: hide the list, show the empty state, and
                                    // disable and grey out the create button, because a group
                                    // cannot be created without an invitee.
                                    rv_inviteFriends.setVisibility(View.GONE);
                                    ll_noWithFirend.setVisibility(View.VISIBLE);
                                    tv_createGroup.setEnabled(false);
                                    tv_createGroup.setTextColor(ContextCompat.getColor(mContext, R.color.app_color_999999));
                                }
                            } else {
                                // An empty later page changes nothing, and isHasMore keeps its
                                // current value.
                                if (DataUtil.idNotNull(data.getList())) {
                                    mGfAdapter.addAll(data.getList());
                                    if(data.getPaginator() != null && !data.getPaginator().isHasNextPage()){
                                        isHasMore = false;
                                        ll_endNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                        isLoading = false;
                        // Undo the increment made by onLoadMore so that the same page is retried.
                        // Page 1 is never decremented.
                        if (page > 1) {
                            page -= 1;
                        }
                    }

                });
    }

    /**
     * Expects isValidGroupName to have stored mGroupName and isHasFreind to have filled UsersId
     * first. consultId is read from preferences at call time.
     */
    private void createGroupToServer() {
        HttpParam param = new HttpParam("/api/base/im/group/createGroup").param("consultId", SPManager.sGetString("SP_CONSULTID")).param("userIds", UsersId).param("doctorIds", doctorsId).param("groupName", mGroupName).json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<CreateGroupInfoBean>() {
                    @Override
                    public void onSuccess(CreateGroupInfoBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data != null) {
                            // Leave this screen before opening the chat. EventBus keeps a sticky
                            // event and hands it to subscribers that register later, so a screen
                            // that subscribes after this point still receives
                            // IM_FINISH_SKIP_GROUP.
                            popBackStack();
                            //结束去到IM群聊
                            ImHelper.getInstance().startGroupChat(mContext, data.getGroupId(), data.getGroupName());
                            //finish发送通知
                            EventBus.getDefault().postSticky(new RefreshDataEvent("IM_FINISH_SKIP_GROUP"));
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }


                });
    }

    /**
     * Each doctor field is applied only when it is non-empty, so missing values leave the layout's
     * default text and image in place.
     */
    private void inflaterDoctorInfo() {
        if (!TextUtils.isEmpty(mDoctorInfo.getAvatar())) {
            Glide.with(mContext).load(mDoctorInfo.getAvatar()).into(qmiv_gd_avatar);
        }
        if (!TextUtils.isEmpty(mDoctorInfo.getName())) {
            tv_gd_name.setText(mDoctorInfo.getName());
        }
        if (!TextUtils.isEmpty(mDoctorInfo.getDeptName())) {
            tv_gd_dept.setText(mDoctorInfo.getDeptName());
        }
        if (!TextUtils.isEmpty(mDoctorInfo.getTechnicalTitles())) {
            tv_gd_T.setText(mDoctorInfo.getTechnicalTitles());
        }
        // 先设置医生ID
        if (!TextUtils.isEmpty(mDoctorInfo.getTargetId())) {
            doctorsId.add(mDoctorInfo.getTargetId());
        }
        // mUserInfo is assigned here and again in isHasFreind before it is read.
        mUserInfo = UserInfoCenter.getInstance().getUserInfoBean();
    }

    @Override
    public void initListener() {

    }

    /**
     * The add button on the doctor row only shows a toast, because the doctor is put into
     * doctorsId when the header is filled.
     */
    @OnClick({R.id.tv_createGroup, R.id.rtv_gd_add})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_createGroup:
                //创建群聊
                if (isValidGroupName() && isHasFreind()) {
                    createGroupToServer();
                }
                break;
            case R.id.rtv_gd_add:
                ToastUtils.showToast("已经添加成功");
                break;
        }
    }

    /**
     * Handles only REFRESH_LOADING_TIMEOUT, and turns off the swipe-refresh indicator when that
     * message is processed. Other codes are ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LOADING_TIMEOUT:
                    mRefreshLayout.setRefreshing(false);
                    break;

            }
        }
    };

    /**
     * 验证群聊名称
     */
    private boolean isValidGroupName() {
        // The text is stored as typed. TextUtils.isEmpty only rejects null or zero length, so a
        // name made only of spaces passes.
        mGroupName = et_cGroupName.getText().toString();
        if (TextUtils.isEmpty(mGroupName)) {
            ToastUtils.showToast("请设置群名称");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证好友
     */
    private boolean isHasFreind() {
        // Clear before rebuilding, so repeated taps on create do not pile up duplicate IDs.
        if (UsersId.size() > 0) {
            UsersId.clear();
        }
        boolean ishas = false;
        // Collects the friend IDs of checked rows. With friends A and B checked and current user
        // 7, UsersId becomes [A, B, "7"].
        for (PatientFriendBean.PatientFriendItem item : mInviteGfList) {
            if (item.isChecked()) {
                ishas = true;
                UsersId.add(item.getFriendUserId());
            }
        }
        mUserInfo = UserInfoCenter.getInstance().getUserInfoBean();
        // 设置是否包含自己
        if (!UsersId.contains(mUserInfo.getUserId())) {
            // Adds the current user's ID as a string when it is not already in the list, so the
            // creator is always a group member.
            UsersId.add(mUserInfo.getUserId() + "");
        }
        // With no friend checked, the method returns false after adding the user's own ID, and no
        // request is sent.
        if (!ishas) {
            ToastUtils.showToast("请选择邀请的好友");
        }
        return ishas;
    }

    @Override
    public void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy) {

    }


    @Override
    public void onRefresh() {
        // Resets paging and hides the end-of-list marker before reloading, so load-more works
        // again after the list had been exhausted.
        page = 1;
        isHasMore = true;
        ll_endNoData.setVisibility(View.GONE);
        initData();
        mHandler.sendEmptyMessage(REFRESH_LOADING_TIMEOUT);
    }

    @Override
    public void onLoadMore() {
        // Both flags must allow it: no more pages, or a request already running, makes a scroll to
        // the bottom do nothing.
        if (isHasMore && !isLoading) {
            page += 1;
            initData();
        }
    }
}
