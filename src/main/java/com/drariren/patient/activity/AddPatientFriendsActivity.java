/*
 * Builds the add-friend screen with two lists: friend applications sent to the user and registered
 * users matched from the phone's contacts, plus a search by 11-digit mobile number. Each list is
 * filled from its own POST request and redrawn through setNewInstance or an empty view.
 * Pull-to-refresh reloads both, and a delayed Handler message stops the spinner after 3 seconds. A
 * search hit hides both lists and shows a PopupWindow for that user; dismissing it shows them
 * again. Accepting an application or sending a request, from a row or from the popup, posts to the
 * server and then reloads the affected list.
 */
package com.drariren.patient.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drariren.patient.R;
import com.drariren.patient.adaptor.AddPatientFriendsAdapter;
import com.drariren.patient.adaptor.ApplyPatientFriendsAdapter;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.model.AddPatientFriendBean;
import com.drariren.patient.model.AddressBookItem;
import com.drariren.patient.model.ApplyFriendBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.JsonUtils;
import com.drariren.patient.util.PhoneContractUtils;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives row clicks from both adapters as list positions through applyLinkFriend and
 * fuzzRequestAdd, because initView registers this activity as their listener.
 */
public class AddPatientFriendsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ApplyPatientFriendsAdapter.ApplyAcceptCallbackListener, AddPatientFriendsAdapter.FuzzAcceptCallbackListener {

    //region --绑定控件

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mRefreshLayout;
    //好友申请列表
    @BindView(R.id.rlv_patientList)
    RecyclerView mRecyclerView;
    //通讯录匹配列表
    @BindView(R.id.rlv_hideFriend)
    RecyclerView rlv_hideFriend;

    @BindView(R.id.tv_searchUser)
    TextView tv_searchUser;

    @BindView(R.id.et_cGroupName)
    EditText et_cGroupName;

    @BindView(R.id.ll_popAsParent)
    LinearLayout ll_popAsParent;
    @BindView(R.id.tv_varTagV)
    TextView tv_varTagV;
    @BindView(R.id.tv_varTag)
    TextView tv_varTag;
    //endregion
    //好友申请列表适配器
    private ApplyPatientFriendsAdapter mApplyAdapter;
    //通讯录匹配列表适配器
    private AddPatientFriendsAdapter mHideAdapter;
    //好友申请本地数据源
    private List<ApplyFriendBean> mApplyDatas;
    //快速匹配查询数据源
    private List<AddPatientFriendBean> mSecretDatas;
    /**
     * Read once in initView; when false, the contacts are never read and refreshes skip the
     * address-book request.
     */
    private boolean isGranted = false;
    /**
     * Starts empty so initContractData always posts a list; it is replaced with the phone's
     * contacts only when READ_CONTACTS is granted.
     */
    private List<AddressBookItem> mAddressBooks = new ArrayList<>();
    //刷新加载超时
    private static final int REFRESH_LOADING_TIMEOUT = 3;
    //刷新加载超时，3秒取消ui
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LOADING_TIMEOUT:
                    // Only stops the spinner; a reply that arrives later still updates the lists.
                    mRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void initView() {
        topbar.setTitle("添加好友");
        //刷新列表配置
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(this);
        //申请列表适配
        mApplyAdapter = new ApplyPatientFriendsAdapter(mApplyDatas, mRecyclerView, context);
        mApplyAdapter.setmApplyListener(this);
        //匹配列表适配
        mHideAdapter = new AddPatientFriendsAdapter(mSecretDatas, rlv_hideFriend, context);
        mHideAdapter.setmFuzzAcceptList(this);
        //读取通讯录并匹配
        isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            mAddressBooks = PhoneContractUtils.readAllContacts(this);
            initContractData();
        }
    }

    @Override
    public void initData() {
        // Each call queues its own 3000 ms timeout, so the spinner stops within 3 seconds even if
        // the request never answers.
        mRefreshLayout.setRefreshing(true);
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 3000);

        HttpParam httpParam = new HttpParam("/api/user/userFriend/applyList")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        CommonUtil.refreshLayout(mRefreshLayout);
                        // A body of exactly "[]" shows the empty view; a non-empty parsed list
                        // replaces the adapter data, and mApplyDatas must hold that same list
                        // because applyLinkFriend indexes it by row position.
                        if (result != null && !result.equals("[]")) {
                            List<ApplyFriendBean> applyList = JsonUtils.deserializeList(result, ApplyFriendBean[].class);
                            if (applyList.size() > 0) {
                                mApplyDatas = applyList;
                                mApplyAdapter.setNewInstance(mApplyDatas);
                            }
                        } else {
                            mApplyAdapter.setEmptyView(R.layout.layout_no_friend);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        CommonUtil.refreshLayout(mRefreshLayout);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_patient_friendlist;
    }

    @Override
    public void initListener() {
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_cGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search button appears at 11 or more characters, while isValidInput accepts
                // exactly 11; shortening the text also brings the lists back after a search hid
                // them.
                if (s.toString().length() >= 11) {
                    tv_searchUser.setVisibility(View.VISIBLE);
                } else {
                    tv_searchUser.setVisibility(View.GONE);
                    switchHostVisible(true);
                }
            }
        });
    }

    //右键点击事件
    @OnClick({R.id.tv_searchUser})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_searchUser:
                // A 12-character entry shows the button but fails here with a toast, so no request
                // is sent.
                if (isValidInput()) {
                    searchFriendByPhone();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The address-book matches are reloaded only while isGranted is true.
        // Reloads the address-book matches first, then the applications. initData also restarts
        // the spinner timeout.
        if (isGranted) {
            initContractData();//初始化通讯列表数据
        }
        initData();//初始化申请列表数据
    }

    //搜索结果弹窗
    private PopupWindow mPopWindow;

    private void initPopWindow(View vClick, AddPatientFriendBean result) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.item_pop_patient_search, null, false);
        TextView tv_applyCstatus = (TextView) contentView.findViewById(R.id.tv_applyCstatus);
        QMUIRadiusImageView qmiv_applyHeader = (QMUIRadiusImageView) contentView.findViewById(R.id.qmiv_applyHeader);
        TextView tv_applyName = (TextView) contentView.findViewById(R.id.tv_applyName);
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        mPopWindow.setAnimationStyle(R.anim.anim_pop);
        // 设置PopupWindow是否能响应点击事件
        mPopWindow.setTouchable(true);
        // 设置触摸拦截，不拦截任何事件
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //设置popwindow消失监听方法
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the headers and lists that searchFriendByPhone hid before showing the
                // popup.
                switchHostVisible(true);
            }
        });
        // 如果不设置PopupWindow的背景，则无法响应点击事件。
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Shown under the view passed in, which is ll_popAsParent, shifted 50 px to the right.
        mPopWindow.showAsDropDown(vClick, 50, 0);
        if (!TextUtils.isEmpty(result.getAvatar())) {
            Glide.with(context).load(result.getAvatar()).into(qmiv_applyHeader);
        }
        if (!TextUtils.isEmpty(result.getNickname())) {
            tv_applyName.setText(result.getNickname());
        }
        // applyStatus 0 means not yet requested and marks the button selected; 1 shows it as
        // already applied; any other value keeps the text from the layout.
        if (result.getApplyStatus() == 0) {
            tv_applyCstatus.setText("添加");
            tv_applyCstatus.setSelected(true);
        } else if (result.getApplyStatus() == 1) {
            tv_applyCstatus.setSelected(false);
            tv_applyCstatus.setText("已申请");
        }
        tv_applyCstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes on any tap before the request is sent, so its dismiss listener
                // shows the lists again before the reply arrives.
                mPopWindow.dismiss();
                if (result.getApplyStatus() == 1) {
                    ToastUtils.showToast("已申请");
                } else if (!TextUtils.isEmpty(result.getUserId())) {
                    fuzzAcceptFriend(result.getUserId());
                }
            }
        });
    }

    //检查是否合法
    private boolean isValidInput() {
        // Empty input and wrong length give separate toasts; only a string of exactly 11
        // characters passes, and it is not checked for digits.
        if (et_cGroupName.getText().toString().equals("")) {
            ToastUtils.showToast("请输入查找手机号");
            return false;
        } else if (et_cGroupName.getText().toString().length() != 11) {
            ToastUtils.showToast("请输入11位手机号");
            return false;
        }
        return true;
    }

    /**
     * 参数名 类型 是否必传 描述
     * mobile  String  Y   手机号
     */
    public void searchFriendByPhone() {
        HttpParam httpParam = new HttpParam("/api/user/userFriend/findByMobile")
                .param("mobile", et_cGroupName.getText().toString())
                .json(true)
                .post();

        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        // The body is parsed as one user object; both "[]" and a body that parses
                        // to null end in the same not-found toast.
                        if (result != null && !result.equals("[]")) {
                            AddPatientFriendBean applyList = JsonUtils.deserialize(result, AddPatientFriendBean.class);
                            // The lists are hidden only when the body parses into a user.
                            if (applyList != null) {
                                switchHostVisible(false);
                                initPopWindow(ll_popAsParent, applyList);
                            } else {
                                ToastUtils.showToast("没有搜索到该用户");
                            }
                        } else {
                            ToastUtils.showToast("没有搜索到该用户");
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    //获取通讯列表
    private void initContractData() {
        // Sends the whole contact list in one request; the reply is the list of matching users
        // shown in rlv_hideFriend.
        HttpParam httpParam = new HttpParam("/api/user/userFriend/listAddressBook")
                .param("addressBookList", mAddressBooks)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        CommonUtil.refreshLayout(mRefreshLayout);
                        // Both "[]" and a parsed empty list show the empty view; otherwise
                        // mSecretDatas and the adapter get the same new list, which fuzzRequestAdd
                        // indexes by position.
                        if (result != null && !result.equals("[]")) {
                            List<AddPatientFriendBean> applyList = JsonUtils.deserializeList(result, AddPatientFriendBean[].class);
                            if (applyList.size() > 0) {
                                mSecretDatas = applyList;
                                mHideAdapter.setNewInstance(mSecretDatas);
                            } else {
                                mHideAdapter.setEmptyView(R.layout.layout_no_friend);
                            }
                        } else {
                            mHideAdapter.setEmptyView(R.layout.layout_no_friend);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        CommonUtil.refreshLayout(mRefreshLayout);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 接受好友申请
     *
     * @param applyId 申请ID
     */
    private void acceptApply(String applyId) {
        // applyId is the id of a row in the application list, already turned into a string by the
        // caller.
        HttpParam httpParam = new HttpParam("/api/user/userFriend/agree")
                .param("id", applyId)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        showMsg("接受成功");
                        // Reloads the application list, which also restarts the spinner and its
                        // 3-second timeout.
                        initData();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private void fuzzAcceptFriend(String userID) {
        // Sends a friend request to friendUserId; both the search popup and the matched list call
        // this.
        HttpParam httpParam = new HttpParam("/api/user/userFriend/apply")
                .param("friendUserId", userID)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        ToastUtils.showToast("发送申请成功");
                        // Reloads the address-book matches after every successful request,
                        // including one sent from the search popup.
                        initContractData();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 切换控件显示隐藏
     *
     * @param isShown
     */
    private void switchHostVisible(boolean isShown) {
        // Toggles both headers and both lists together; false is used only while a search result
        // popup is on screen.
        if (isShown) {
            tv_varTag.setVisibility(View.VISIBLE);
            tv_varTagV.setVisibility(View.VISIBLE);
            rlv_hideFriend.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            tv_varTag.setVisibility(View.GONE);
            tv_varTagV.setVisibility(View.GONE);
            rlv_hideFriend.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    //region 申请列表接口回调
    @Override
    public void applyLinkFriend(int position) {
        // position comes from the adapter row and indexes the same list given to setNewInstance;
        // the numeric id is joined with "" to send it as a string.
        if (mApplyDatas.get(position) != null) {
            Log.i(TAG, "点击了:" + mApplyDatas.get(position).toString());
            acceptApply(mApplyDatas.get(position).getId() + "");
        }
    }
    //endregion

    //region 匹配列表接口回调
    @Override
    public void fuzzRequestAdd(int position) {
        // position indexes mSecretDatas, the list last passed to mHideAdapter, so a row maps to
        // its user id.
        if (mSecretDatas.get(position) != null) {
            Log.i(TAG, "点击了:" + mSecretDatas.get(position).toString());
            fuzzAcceptFriend(mSecretDatas.get(position).getUserId());
        }
    }
    //endregion

    private String TAG = "AddPatientFriendsActivity";
}
