/*
 * Connects the app to the RongCloud IM SDK through a lazily created, process-wide singleton. init
 * does the whole setup in one pass: it keeps the application context, opens the local DbManager,
 * and initialises the SDK with the app key. It then registers the custom message types, their view
 * providers, the extension module, the user and group info providers, and the receive,
 * connection-status and send listeners. Info providers answer the SDK with null and fill its cache
 * later from HTTP replies. Unread counts, being kicked offline and send-quota changes go out as
 * RefreshDataEvent posts on EventBus.
 */
package com.drariren.patient.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.drariren.patient.MyApplication;
import com.drariren.patient.common.ResultCallback;
import com.drariren.patient.db.DbManager;
import com.drariren.patient.im.extension.MyDefaultExtensionModule;
import com.drariren.patient.im.message.ApplyDrugMessage;
import com.drariren.patient.im.message.AppraiseMessage;
import com.drariren.patient.im.message.ArticleMessage;
import com.drariren.patient.im.message.BuyDrugMessage;
import com.drariren.patient.im.message.BuyDrugResultMessage;
import com.drariren.patient.im.message.CustomNotificationMessage;
import com.drariren.patient.im.message.DoctorInfoMessage;
import com.drariren.patient.im.message.DoctorLiveMessage;
import com.drariren.patient.im.message.InquiryMessage;
import com.drariren.patient.im.message.InspectFormMessage;
import com.drariren.patient.im.message.InspectMessage;
import com.drariren.patient.im.message.MsgRecordMessage;
import com.drariren.patient.im.message.MyImageMessage;
import com.drariren.patient.im.message.OnlineReserveMessage;
import com.drariren.patient.im.message.RecommendDrugMessage;
import com.drariren.patient.im.message.ReexamineMessage;
import com.drariren.patient.im.message.SelectAddressMessage;
import com.drariren.patient.im.message.ServiceCardMessage;
import com.drariren.patient.im.message.SurveySendMessage;
import com.drariren.patient.im.message.TransferClinicMessage;
import com.drariren.patient.im.message.TripartiteSendMessage;
import com.drariren.patient.im.message.UnifyReportMessage;
import com.drariren.patient.im.provider.ApplyDrugMessageProvider;
import com.drariren.patient.im.provider.AppraiseMessageProvider;
import com.drariren.patient.im.provider.ArticleMessageProvider;
import com.drariren.patient.im.provider.BuyDrugMessageProvider;
import com.drariren.patient.im.provider.BuyDrugResultMessageProvider;
import com.drariren.patient.im.provider.DoctorInfoMessageProvider;
import com.drariren.patient.im.provider.DoctorLiveMessageProvider;
import com.drariren.patient.im.provider.InquiryMessageProvider;
import com.drariren.patient.im.provider.InspectFormMessageProvider;
import com.drariren.patient.im.provider.InspectMessageProvider;
import com.drariren.patient.im.provider.MsgRecordMessageProvider;
import com.drariren.patient.im.provider.MyCallEndMessageItemProvider;
import com.drariren.patient.im.provider.MyNotificationMsgItemProvider;
import com.drariren.patient.im.provider.MyTextMessageItemProvider;
import com.drariren.patient.im.provider.OnlineReserveMessageProvider;
import com.drariren.patient.im.provider.RecommendDrugMessageProvider;
import com.drariren.patient.im.provider.ReexamineMessageProvider;
import com.drariren.patient.im.provider.SelectAddressMessageProvider;
import com.drariren.patient.im.provider.SendCouponsMessageProvider;
import com.drariren.patient.im.provider.SurveySendMessageProvider;
import com.drariren.patient.im.provider.TransferClinicMessageProvider;
import com.drariren.patient.im.provider.TripartiteSendMessageProvider;
import com.drariren.patient.im.provider.UnifyReportMessageProvider;
import com.drariren.patient.model.ImBaseGroupInfo;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.AppConfig;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云 IM 管理：初始化 IM，注册消息类型、消息展示模板和扩展栏，提供用户/群组信息，
 * 监听收消息、连接状态和发消息，连接 IM，记录当前会话，持有本地数据库。
 */
public class IMManager {

    /**
     * volatile makes the double-checked locking in getInstance sound: without it a thread could
     * see a non-null reference to an object whose construction it has not yet observed.
     */
    private static volatile IMManager instance;

    /**
     * Set by init to the application context; it stays null until init runs, which is why
     * getDbManager falls back to MyApplication.getContext().
     */
    private Context context;
    private DbManager dbManager;
    /**
     * Bound to the main looper, so work started from SDK listener callbacks, such as the
     * receiveMsg call in onReceived, can be moved onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IMManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * 应用启动时调用（MyApplication）
     */
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so this long-lived singleton
        // never holds an Activity and never keeps one from being collected.
        this.context = context.getApplicationContext();
        // The database is opened eagerly here; getDbManager only builds one itself when this step
        // has not run.
        dbManager = new DbManager(this.context);
        // The SDK is initialised before anything else, since every registration and listener set
        // below goes through RongIM.
        RongIM.init(this.context, AppConfig.RONGYUN_KEY);
        initMessageAndTemplate();
        RongExtensionManager.getInstance().registerExtensionModule(new MyDefaultExtensionModule());
        initInfoProvider();
        initReceiveMessageListener();
        initConnectStateChangeListener();
        initSendMessageListener();
    }

    /**
     * 注册自定义消息类型和消息展示模板
     */
    private void initMessageAndTemplate() {
        // Registering a message class lets the SDK encode and decode messages of that type; each
        // custom type exchanged in chats must appear in this list.
        RongIM.registerMessageType(ApplyDrugMessage.class);
        RongIM.registerMessageType(AppraiseMessage.class);
        RongIM.registerMessageType(ArticleMessage.class);
        RongIM.registerMessageType(BuyDrugMessage.class);
        RongIM.registerMessageType(BuyDrugResultMessage.class);
        RongIM.registerMessageType(CustomNotificationMessage.class);
        RongIM.registerMessageType(DoctorInfoMessage.class);
        RongIM.registerMessageType(DoctorLiveMessage.class);
        RongIM.registerMessageType(InquiryMessage.class);
        RongIM.registerMessageType(InspectFormMessage.class);
        RongIM.registerMessageType(InspectMessage.class);
        RongIM.registerMessageType(MsgRecordMessage.class);
        RongIM.registerMessageType(MyImageMessage.class);
        RongIM.registerMessageType(OnlineReserveMessage.class);
        RongIM.registerMessageType(RecommendDrugMessage.class);
        RongIM.registerMessageType(ReexamineMessage.class);
        RongIM.registerMessageType(SelectAddressMessage.class);
        RongIM.registerMessageType(ServiceCardMessage.class);
        RongIM.registerMessageType(SurveySendMessage.class);
        RongIM.registerMessageType(TransferClinicMessage.class);
        RongIM.registerMessageType(TripartiteSendMessage.class);
        RongIM.registerMessageType(UnifyReportMessage.class);

        // View providers decide how message items are drawn in the chat UI; this list of 23 is
        // kept apart from the 22 types above, so a new message type usually needs an entry in
        // both.
        RongIM.registerMessageTemplate(new ApplyDrugMessageProvider());
        RongIM.registerMessageTemplate(new AppraiseMessageProvider());
        RongIM.registerMessageTemplate(new ArticleMessageProvider());
        RongIM.registerMessageTemplate(new BuyDrugMessageProvider());
        RongIM.registerMessageTemplate(new BuyDrugResultMessageProvider());
        RongIM.registerMessageTemplate(new DoctorInfoMessageProvider());
        RongIM.registerMessageTemplate(new DoctorLiveMessageProvider());
        RongIM.registerMessageTemplate(new InquiryMessageProvider());
        RongIM.registerMessageTemplate(new InspectFormMessageProvider());
        RongIM.registerMessageTemplate(new InspectMessageProvider());
        RongIM.registerMessageTemplate(new MsgRecordMessageProvider());
        RongIM.registerMessageTemplate(new MyCallEndMessageItemProvider());
        RongIM.registerMessageTemplate(new MyNotificationMsgItemProvider());
        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
        RongIM.registerMessageTemplate(new OnlineReserveMessageProvider());
        RongIM.registerMessageTemplate(new RecommendDrugMessageProvider());
        RongIM.registerMessageTemplate(new ReexamineMessageProvider());
        RongIM.registerMessageTemplate(new SelectAddressMessageProvider());
        RongIM.registerMessageTemplate(new SendCouponsMessageProvider());
        RongIM.registerMessageTemplate(new SurveySendMessageProvider());
        RongIM.registerMessageTemplate(new TransferClinicMessageProvider());
        RongIM.registerMessageTemplate(new TripartiteSendMessageProvider());
        RongIM.registerMessageTemplate(new UnifyReportMessageProvider());
    }

    /**
     * 用户、群组信息由后台查询；查到后刷新缓存，会话界面随之更新
     */
    private void initInfoProvider() {
        // The provider returns null at once and fetches the user in the background; the true
        // argument lets the SDK cache the info it is later given.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // Posts a JSON body whose targetRcId is the IM user id the SDK asked about.
                HttpParam param = new HttpParam(UrlConfig.USERINFO)
                        .param("targetRcId", userId)
                        .json(true)
                        .post();
                HttpTask.with("imUserInfo").param(param).netHandle(new SimpleNetHandler())
                        .request(new SimpleCallback<ImUserInfo>() {
                            @Override
                            public void onSuccess(ImUserInfo imUserInfo, Map<String, String> headers) {
                                super.onSuccess(imUserInfo, headers);
                                // A null reply is skipped, so the cache is only refreshed with
                                // real data.
                                if (imUserInfo != null) {
                                    // A missing avatar becomes a null Uri, because Uri.parse would
                                    // throw on a null string; the name is passed on as received.
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, imUserInfo.getName(),
                                            imUserInfo.getAvatar() == null ? null : Uri.parse(imUserInfo.getAvatar())));
                                }
                            }
                        });
                // Null tells the SDK the info is not ready yet; the refreshUserInfoCache call
                // above supplies it once the request succeeds.
                return null;
            }
        }, true);
        // Same pattern for groups: null now, then refreshGroupInfoCache with the group name and
        // avatar from the backend, cached by the SDK because of the true flag.
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                // targetRcId carries the group id here, the same key the user lookup uses for a
                // user id.
                HttpParam param = new HttpParam(UrlConfig.GROUPINFO)
                        .param("targetRcId", groupId)
                        .json(true)
                        .post();
                HttpTask.with("imGroupInfo").param(param).netHandle(new SimpleNetHandler())
                        .request(new SimpleCallback<ImBaseGroupInfo>() {
                            @Override
                            public void onSuccess(ImBaseGroupInfo groupInfo, Map<String, String> headers) {
                                super.onSuccess(groupInfo, headers);
                                if (groupInfo != null) {
                                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupInfo.getGroupName(),
                                            groupInfo.getGroupAvatar() == null ? null : Uri.parse(groupInfo.getGroupAvatar())));
                                }
                            }
                        });
                return null;
            }
        }, true);
    }

    /**
     * 收到消息：交给 OperaManager 处理，并更新未读总数
     */
    private void initReceiveMessageListener() {
        // Each incoming message starts two independent steps: the handling posted to the main
        // thread, and a fresh query for the unread total.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // OperaManager may open a dialog, so it runs on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OperaManager.getInstance().receiveMsg(message);
                    }
                });
                // The unread total is queried again for each message rather than counted here; for
                // example, a total of 5 is posted as IM_UN_READ_NUM with the string "5".
                RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        EventBus.getDefault().post(new RefreshDataEvent("IM_UN_READ_NUM", String.valueOf(count)));
                    }

                    // On error no event is posted, so listeners keep the last unread count they
                    // received.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                return false;
            }
        });
    }

    /**
     * 账号在其他设备登录时，回到登录页
     */
    private void initConnectStateChangeListener() {
        // Only KICKED_OFFLINE_BY_OTHER_CLIENT is acted on; every other status change, including
        // disconnects, is ignored here.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    // LOGIN_KILL carries no payload; whoever receives it decides how to leave the
                    // session.
                    EventBus.getDefault().post(new RefreshDataEvent("LOGIN_KILL"));
                }
            }
        });
    }

    /**
     * 发消息前按当前会话状态（会话页写入的 SP_CONSULTID_TYPE / SP_CONSULTID_COUNT）决定能否发送：
     * "4" 会诊未开始，不发送；"2" 咨询已结束，剩余次数用完不发送，否则用掉一次。
     * 发送后通知会话页剩余次数（IM_SEND_COUNT）。
     */
    private void initSendMessageListener() {
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                // Only the conversation the chat page set up is limited.
                if (!SPManager.sGetString("SP_IM_ID").equals(message.getTargetId())) {
                    return message;
                }
                // type and count are the values the chat page stored for the conversation held in
                // SP_IM_ID; the check above makes sure they belong to this message's target.
                String type = SPManager.sGetString("SP_CONSULTID_TYPE");
                int count = SPManager.sGetInt("SP_CONSULTID_COUNT");
                // Returning null from onSend cancels the send; type "4" blocks every message and
                // leaves the stored count untouched.
                if (type.equals("4")) {
                    EventBus.getDefault().post(new RefreshDataEvent("IM_PAN_SEND_MESSAGE"));
                    return null;
                }
                // For type "2" each sent message spends one turn: a stored count of 3 becomes 2,
                // is saved, and IM_SEND_COUNT "2" is posted.
                if (type.equals("2")) {
                    // A count of zero or below blocks the send and always reports "0", whatever
                    // the stored value was.
                    if (count <= 0) {
                        EventBus.getDefault().post(new RefreshDataEvent("IM_SEND_COUNT", "0"));
                        return null;
                    }
                    count--;
                    // The turn is saved as spent before delivery; onSent leaves the count alone
                    // whatever the outcome.
                    SPManager.sPutInt("SP_CONSULTID_COUNT", count);
                }
                // Any other type sends freely and posts the count as stored; for example, type "1"
                // with count 5 posts "5".
                EventBus.getDefault().post(new RefreshDataEvent("IM_SEND_COUNT", String.valueOf(count)));
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // onSent does no work of its own.
                return false;
            }
        });
    }

    /**
     * 连接融云；已连接时直接返回成功
     *
     * @param token 融云 token
     * @param flag  callers always pass false; unused
     */
    public void connectIM(String token, boolean flag, ResultCallback<String> callback) {
        // When already connected, the existing session's user id is reported and connect is not
        // called again, so repeated calls cost nothing.
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                callback.onSuccess(RongIMClient.getInstance().getCurrentUserId());
            }
            return;
        }
        // Each of the three connect outcomes forwards to callback, which may be null; with a null
        // callback the result is simply dropped.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.e("IMManager connectIM token incorrect");
                if (callback != null) {
                    // A bad token is reported with the RC_CONN_USER_OR_PASSWD_ERROR code, so
                    // callers handle it through the same int-coded onFail as other errors.
                    callback.onFail(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue());
                }
            }

            @Override
            public void onSuccess(String userId) {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    // Other failures pass the SDK's own numeric error code through unchanged.
                    callback.onFail(errorCode.getValue());
                }
            }
        });
    }

    /**
     * The chat pages report the conversation they show (onResume) and leave (onDestroy); nothing here reads it.
     */
    public void setLastConversationRecord(String targetId, Conversation.ConversationType conversationType) {
    }

    public void clearConversationRecord(String targetId) {
    }

    /**
     * Creates the DbManager lazily if init never ran, using the context from MyApplication when no
     * context was stored.
     */
    public DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DbManager(context != null ? context : MyApplication.getContext());
        }
        return dbManager;
    }
}
