/*
 * Shows the logged-in user's private chat conversations above a list of doctors the user has not
 * chatted with yet. initView starts the chain: it connects to RongIM if needed, fetches private
 * conversations and drops three fixed target ids. It then requests the doctor list and removes
 * every doctor whose RongIM id already has a conversation. For each conversation, a separate
 * request refreshes RongIM's cached name and avatar for that id. mConversationList and newList
 * back the two adapters and are cleared and refilled in place.
 */
package com.drariren.patient.fragment;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.ChatMessageListAdapter;
import com.drariren.patient.adaptor.HomeDoctor2Adapter;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.common.ResultCallback;
import com.drariren.patient.manager.IMManager;
import com.drariren.patient.model.DoctorInfoBean;
import com.drariren.patient.model.DoctorListBean;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.Log;
import com.lib.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatListMessageFragment extends BaseFragment {


    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.rv_msg2)
    RecyclerView rvMsg2;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    private ChatMessageListAdapter mTwoChatAdapter;


    private HomeDoctor2Adapter mHomeDoctorAdapter;
    /**
     * Filtered private conversations. initMessageList refills this same instance, so the list
     * given to mTwoChatAdapter is the one that changes.
     */
    private List<Conversation> mConversationList = new ArrayList<>();
    /**
     * Doctors without a conversation, shown in rvMsg2. initData2 refills this same instance for
     * the same reason.
     */
    private List<DoctorInfoBean> newList = new ArrayList<>();
    @Override
    public void initView() {

        // The default display's metrics are read once here and handed to HomeDoctor2Adapter when
        // it is constructed.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mHomeDoctorAdapter = new HomeDoctor2Adapter(newList,displayMetrics);
        rvMsg2.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMsg2.setAdapter(mHomeDoctorAdapter);

        // The adapter is created here but is attached to rvMsg only in initData2, once the doctor
        // list has answered.
        mTwoChatAdapter = new ChatMessageListAdapter(mConversationList);
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));

        // Loading starts only after the layout manager and both adapters exist, because the
        // callbacks below use them. initData is empty.
        initConnectIM();

    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * When the user is not logged in, nothing loads. If RongIM is already CONNECTED, the list is
     * read at once. Otherwise the list is read only from connectIM's onSuccess, so a failed
     * connection leaves only a log line.
     */
    private void initConnectIM() {
        if (UserUtil.getInstance().isLogin()) {
            //融云连接IM服务
            Logger.e("sht    进入im初始化");
            if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED){
                initMessageList();
            }else {
                IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.e("sht  "+"aaa"+" ChatController onSuccess line:218  "+"融云链接成功");
                        initMessageList();
                    }
                    @Override
                    public void onFail(int i) {
                        Logger.e("sht  "+"aaa"+" ChatController onFail line:223  "+"融云重连失败");
                    }
                });
            }
        }else {
            //未登录
            Logger.e("sht    没有进入");
        }
    }

    private void  initMessageList(){
        // Only PRIVATE conversations are requested. On onError nothing further runs, so initData2
        // is never called and rvMsg never gets its adapter.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                if (DataUtil.idNotNull(conversationList)) {
                    Logger.e("sht  idNotNull？---》");
                    mConversationList.clear();
                    //过滤
                    for (int i = 0; i < conversationList.size(); i++) {
                        Conversation conversation = conversationList.get(i);
                        String targetId = conversationList.get(i).getTargetId();
                        // This user-info refresh runs for every conversation, including the three
                        // excluded just below, so each target id costs one USERINFO request.
                        initUpdateInfo(targetId);
                        //过滤三个助手
                        if (!targetId.equals("1000000001") && !targetId.equals("1000000002") && !targetId.equals("1000000003")) {
                            mConversationList.add(conversation);
                        }
                    }
                    // When every conversation was excluded, rvMsg is hidden and initData2 is still
                    // called.
                    if (DataUtil.idNotNull(mConversationList)) {
                        rvMsg.setVisibility(View.VISIBLE);
                        initData2();
                    } else {
                        rvMsg.setVisibility(View.GONE);
                        initData2();
                    }
                }else {
                    // When idNotNull rejects the result, the doctor list is still loaded and
                    // rvMsg's visibility is left unchanged.
                    initData2();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Logger.e("sht  onError？---》"+11111111);
            }
        }, Conversation.ConversationType.PRIVATE);

    }
    //更新存储信息
    private void initUpdateInfo(String targetId) {
        // Posts the target id as targetRcId in a JSON body. The response supplies the name, the
        // avatar URL and the isUserToUser flag stored below as extra "-1" or "0".
        HttpParam param = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo data, Map<String, String> map) {
                        super.onSuccess(data, map);
                        // Any exception while building or caching the entry, such as a null avatar
                        // reaching Uri.parse, is swallowed and not retried.
                        try {
                            UserInfo userInfo = new UserInfo(targetId, data.getName(), Uri.parse(data.getAvatar()));
                            if (data.isUserToUser()) {
                                userInfo.setExtra("-1");
                            } else {
                                userInfo.setExtra("0");
                            }
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        } catch (Exception e) {

                        }

                    }
                });
    }

    //获取首页未聊天列表数据
    private void initData2() {
        // This request has no parameters. It runs only after initMessageList has filled
        // mConversationList, and the filter below depends on that list.
        HttpParam param = new HttpParam(UrlConfig.DOCTORLIST)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorListBean>() {
                    @Override
                    public void onSuccess(DoctorListBean data, Map<String, String> map) {
                        super.onSuccess(data, map);
                        newList.clear();
                        // rvMsg gets its adapter here on each success, once mConversationList is
                        // settled. If the doctor request fails, conversations are never shown.
                        rvMsg.setAdapter(mTwoChatAdapter);
                        try {

                            Log.se("mConversationList"+mConversationList.size());

                            if (DataUtil.idNotNull(data.getList())) {
                                // Removes each doctor whose doctorRcId matches a kept
                                // conversation's target id. After a removal, i is stepped back so
                                // the element that slid into slot i is checked next. Example: with
                                // [A, B, C] and a conversation for B, i=1 removes B, then the
                                // loop's i++ returns i to 1, which now holds C.
                                for (int i=0;i<data.getList().size();i++){
                                    for (int j=0;j<mConversationList.size();j++){
                                        if (mConversationList.get(j).getTargetId().equals( data.getList().get(i).getDoctorRcId())){
                                            data.getList().remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }
                                newList.addAll(data.getList());

                                Log.se("sht    getUserDoctorList==" + newList.size());

                                mHomeDoctorAdapter.notifyDataSetChanged();

                            }

                        } catch (NullPointerException e) {
                        } catch (IllegalStateException e) {
                        }
                    }

                    // Only the base error handling runs, so newList and rvMsg keep whatever they
                    // held before.
                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> map) {
                        super.onError(error, map);

                    }
                });

    }



}
