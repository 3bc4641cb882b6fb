/*
 * Process-wide singleton that runs the patient app's one-off server actions and routes incoming IM
 * messages to screen listeners. Follow, praise, record, evaluation and follow-up calls go through
 * HttpTask with SimpleNetHandler; most only surface errors as toasts. The follow and praise calls
 * update the passed TopicBean and can post a RefreshDataEvent. receiveMsg inspects each incoming
 * message's content type and calls at most one listener per slot; screens register through the
 * setters and must detach via removeConversationListeners. Images are saved by loading them with
 * Glide, optionally drawing them into an off-screen layout, then writing the bitmap on a
 * background executor.
 */
package com.drariren.patient.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.drariren.patient.R;
import com.drariren.patient.db.DbManager;
import com.drariren.patient.db.dao.ConsultDao;
import com.drariren.patient.db.dao.UserDao;
import com.drariren.patient.db.model.UserEntity;
import com.drariren.patient.dialog.IsNewDialog;
import com.drariren.patient.im.message.CustomNotificationMessage;
import com.drariren.patient.im.message.DoctorInfoMessage;
import com.drariren.patient.im.message.InquiryMessage;
import com.drariren.patient.im.message.SelectAddressMessage;
import com.drariren.patient.im.message.UnifyReportMessage;
import com.drariren.patient.model.TopicBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DefaultThreadExecutor;
import com.lib.other.SaveImageTask;
import com.lib.utils.ActivityTool;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OperaManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile OperaManager instance;

    private OperaManager() {
    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * inside the lock stops two threads from both creating one.
     */
    public static OperaManager getInstance() {
        if (instance == null) {
            synchronized (OperaManager.class) {
                if (instance == null) {
                    instance = new OperaManager();
                }
            }
        }
        return instance;
    }

    /**
     * 关注医生
     */
    public void focusDoctor(Context context, String doctorId, boolean isFollow, String clickAdapter, TopicBean listBean, int position) {
        // The request carries no follow flag; isFollow is the state before the tap, and the
        // success branch flips listBean from it: false means it is now followed, true means
        // unfollowed.
        HttpParam httpParam = new HttpParam("/api/user/follow/follow")
                .param("targetId", doctorId)
                .param("targetType", 1)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);

                        if (!isFollow){
                            ToastUtils.showToast("关注成功");
                            listBean.setIsFollowDoctor(true);
                        }else {
                            ToastUtils.showToast("取消关注成功");
                            listBean.setIsFollowDoctor(false);
                        }

                        // clickAdapter must be non-null because equals is called on it; only the
                        // "CircleItemQuickAdapter" source gets a RefreshDataEvent with the item
                        // position.
                        if (clickAdapter.equals("CircleItemQuickAdapter")){
                            //如果点击来自首页广场的CircleItemQuickAdapter,我们需要刷新本地数据，通过eventBus通知在CircleItemQuickAdapter，告诉他刷新对应item数据
                           EventBus.getDefault().post(new RefreshDataEvent("CircleItemQuickAdapter",position));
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
     * 医生主页  点赞
     *
     * @param id 文章id
     * @param isPraise  当前是否已点赞
     */

    public void articlePraise(String id, boolean isPraise,String clickAdapter,TopicBean listBean,int position) {
        // The praise count is adjusted locally instead of being reloaded. For example, count 5
        // with isPraise false becomes 6 and praised; count 5 with isPraise true becomes 4 and
        // unpraised.
        HttpParam httpParam = new HttpParam("/api/base/article/praise")
                .param("id", id)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (!isPraise){
                            int totalPraiseCount = listBean.getPraiseCount() + 1;
                            listBean.setPraiseCount(totalPraiseCount);
                            //点赞状态变成true
                            listBean.setIsPraise(true);
                        }else {
                            int totalPraiseCount = listBean.getPraiseCount() - 1;
                            listBean.setPraiseCount(totalPraiseCount);
                            //取消点赞,状态变成false
                            listBean.setIsPraise(false);
                        }

                        if (clickAdapter.equals("CircleItemQuickAdapter")){
                            //如果点击来自首页广场的CircleItemQuickAdapter,我们需要刷新本地数据，通过eventBus通知在CircleItemQuickAdapter，告诉他刷新对应item数据
                            EventBus.getDefault().post(new RefreshDataEvent("CircleItemQuickAdapter",position));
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
     * 后台登记记录
     */
    public void recordAdd(String id,String targetRcId,String extra) {
        // Only targetRcId is posted; a success needs no local change, and failures only show the
        // server message as a toast.
        HttpParam httpParam = new HttpParam(UrlConfig.RECORD_ADD)
                .param("targetRcId", targetRcId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    /**
     * @param consultId 当前问诊的id
     */
    public void evaluateAdd(int score, String content, List<String> tags,String consultId, String doctorId) {
        // Posts the evaluation as a JSON body; nothing local changes on success, so callers learn
        // of failure only through the toast.
        HttpParam httpParam = new HttpParam(UrlConfig.EVALUATE_ADD)
                .param("consultId", consultId)
                .param("content", content)
                .param("doctorId", doctorId)
                .param("score", score)
                .param("tags", tags)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }


    public void getUnFollowUpList(String doctorId){
        // Uses the string tag "fllow" for HttpTask instead of this singleton. The reply is stored
        // as raw text in the user row for doctorId.
        HttpParam httpParam = new HttpParam("/api/doctor/followUp/listUnReceiptFollow")
                .param("doctorId", doctorId)
                .json(true)
                .post();
        HttpTask.with("fllow")
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // A null or empty reply is stored as "", so a later read of follow_up_ids
                        // never sees null from this path.
                        if (TextUtils.isEmpty(data)){
                            data = "";
                        }
                        UserDao dao = IMManager.getInstance().getDbManager().getUserDao();

                        // Inserts a new UserEntity keyed by rc_id when none exists for doctorId,
                        // otherwise overwrites its follow-up ids. When the database is not ready
                        // the reply is dropped.
                        if (dao != null) {
                            if (dao.getUser(doctorId) == null) {
                                UserEntity entity = new UserEntity();
                                entity.setRc_id(doctorId);
                                entity.setFollow_up_ids(data);
                                dao.insertUser(entity);
                            } else {
                                dao.updateData(doctorId, data);
                            }
                        }
                    }
                });
    }

    /**
     * 批量回执
     */
    public void followReceipt(String doctorId, String follow){
        List<String> list = new ArrayList<>();
        // follow must be a JSON array of strings, e.g. ["a","b"] becomes a two-item list; an empty
        // or null value sends an empty busFollowUpIdList.
        if(!TextUtils.isEmpty(follow)){
            list = JSON.parseArray(follow,String.class);
        }

        HttpParam httpParam = new HttpParam("/api/doctor/followUp/batchUserReceipt")
                .param("busFollowUpIdList", list)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);

                    }
                });
    }

    /**
     * 发送地址
     */
    public void sendAddress(String address,String addressId){
        // The conversation type is matched by name; a stored value naming neither PRIVATE nor
        // GROUP leaves conversationType null.
        String type = SPManager.sGetString("S_ADDRESS_FROM_CONVERSATION");
        Conversation.ConversationType conversationType = null;
        if (type.equals(Conversation.ConversationType.PRIVATE.getName())){
            conversationType = Conversation.ConversationType.PRIVATE;
        }else if (type.equals(Conversation.ConversationType.GROUP.getName())){
            conversationType = Conversation.ConversationType.GROUP;
        }

        // 将地址发送给医生

        String targetId = SPManager.sGetString("SP_IM_ID");

        String msg = "";
        // An empty addressId means a pharmacy was chosen; otherwise address is a delivery address.
        // Only the prefix of the text differs.
        if (TextUtils.isEmpty(addressId)) {
            // 我已选择药店地址，address是药店地址
            msg = "我已选择药店地址：" + address;

        } else {
            // 配送地址, address是配送地址
            msg = "配送地址：" + address;
        }
        // The extra JSON carries consultId, patientId, address and addressId, all read from the
        // same preferences the send uses.
        Map<String, Object> map = new HashMap<>();
        String consultId = SPManager.sGetString("SP_CONSULTID");
        String userId = SPManager.sGetString("SP_PATIENT_ID");
        map.put("consultId",consultId);
        map.put("patientId",userId);
        map.put("address",address);
        map.put("addressId",addressId);
        String extra = JSON.toJSONString(map);
        Message message = Message.obtain(targetId, conversationType, SelectAddressMessage.obtain(address, addressId, extra));

        final String finalMsg = msg;
        // The same text is used as both push content and push data of the RongIM send.
        RongIM.getInstance().sendMessage(message, finalMsg, finalMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                //标记该问诊已发送地址
                DbManager dbManager = IMManager.getInstance().getDbManager();
                // consultId is read again when the send succeeds, so if the stored consult changed
                // in between, the newer consult is the one marked.
                String consultId = SPManager.sGetString("SP_CONSULTID");
                ConsultDao consultDao = dbManager.getConsultDao();
                // The sent-address flag is only set when the consult already has a local row; a
                // missing row is left alone rather than created.
                if (consultDao != null && consultDao.getConsultById(consultId) != null) {
                    consultDao.updateSendAddress(consultId, true);
                }

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }



    /**
     * 保存view到相册
     */
    public void saveToAlbum(Activity activity,String url){
        // Inflated with no parent, so the view is never attached to a window and must be measured
        // and laid out by hand before it can be drawn.
        View pic = LayoutInflater.from(activity).inflate(R.layout.view_save_pic2, null);
        //获取window的宽高
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //测量并布局  //请求获取图片
        layoutView(pic, metrics.widthPixels, metrics.heightPixels,url,activity);
    }

    public void layoutView(View v, int width, int height, String url,Activity activity) {
        // The first layout gives the view the full window size. Measuring with width EXACTLY and
        // height AT_MOST, then laying out again, shrinks it to its content height. On a 1080x2340
        // window the width is exactly 1080 and the height at most 2340.
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        ImageView ivPic = v.findViewById(R.id.iv);
        // The snapshot is taken only after Glide delivers the bitmap and it is set into the
        // ImageView, so the saved image includes the loaded picture.
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivPic.setImageBitmap(resource);
                Bitmap bitmap = CommonUtil.createBitmapFromView(v);
                save(activity,bitmap);
            }
        });
    }


    /**
     * 加载图片并保存到相册
     */
    public void stringToBitmap(Activity activity,String url) {
         // SIZE_ORIGINAL asks Glide for the full source resolution instead of a size fitted to a
         // view.
         Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
             @Override
             public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                 save(activity,resource);
             }
         });
    }

    private void save(Activity activity,Bitmap bitmap){
        // Writing the file runs on DefaultThreadExecutor, off the calling thread. The success
        // toast is posted back with runOnUiThread; start has no action and no failure callback is
        // given.
        DefaultThreadExecutor.getInstance().execute(new SaveImageTask(activity,bitmap,new SaveImageTask.SaveImageCallback(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("保存成功");
                    }
                });
            }
        }));
    }


    /**
     * 新到消息
     * @param message
     */
    public void receiveMsg(Message message) {
        // isGroup is true only when the conversation type name is "group". It gates the list
        // refresh for CustomNotificationMessage and InquiryMessage, but not for
        // UnifyReportMessage.
        boolean isGroup = true;
        if (!message.getConversationType().getName().equals("group")) {
            isGroup = false;
        }

        if (message != null) {
            MessageContent mContent = message.getContent();
            if (mContent instanceof UnifyReportMessage) {
                // Only subType "1" refreshes the conversation list; other report subtypes still
                // reach onRefreshChat below.
                if (((UnifyReportMessage) mContent).getSubType().equals("1")) {
                    //  刷新会话列表(可能有新的检验)
                    if (mOnRefreshImTypeListener != null) {
                        mOnRefreshImTypeListener.onRefreshImType();
                    }
                }
            }
            if (mContent instanceof TextMessage){
                String extra = ((TextMessage) mContent).getExtra();
                // A TextMessage without extra is given {"id":"0"}, which has no title, so title
                // stays "" and nothing is fetched.
                if (TextUtils.isEmpty(extra)){
                    Map<String, String> map = new ArrayMap<>();
                    map.put("id","0");
                    extra = JSON.toJSONString(map);
                }
                JSONObject jsonObject = JSON.parseObject(extra);
                String title = "";
                if (jsonObject.containsKey("title")){
                    title = jsonObject.getString("title");
                }

                // A text whose extra title is "followUp" makes this client fetch the unreceipted
                // follow-ups for the sending doctor, via getUnFollowUpList.
                if (title.equals("followUp")){
                   String doctorId = message.getTargetId();
                   OperaManager.getInstance().getUnFollowUpList(doctorId);
                }

            }

            if (mContent instanceof InformationNotificationMessage){

                String extra = ((InformationNotificationMessage) mContent).getExtra();
                // Empty or null extra is normalised to "" before reaching the listener.
                if (TextUtils.isEmpty(extra)){
                    extra = "";
                }
                if (mOnNotificationExtraListener!=null){
                    mOnNotificationExtraListener.onNotificationExtra(extra);
                }
            }

            if (mContent instanceof DoctorInfoMessage) {
                String isAssistant = ((DoctorInfoMessage) mContent).getIsAssistant();
                // Only the exact string "true" signals the assistant's end; any other value is
                // ignored.
                if (isAssistant.equals("true")) {
                    if (mOnAssistantEndListener != null) {
                        mOnAssistantEndListener.onAssistantEnd(true);
                    }
                }
            }
            if (mContent instanceof CustomNotificationMessage) {
                String extra = ((CustomNotificationMessage) mContent).getExtra();
                if (!TextUtils.isEmpty(extra)){
                    JSONObject jsonObject = JSON.parseObject(extra);
                    if (jsonObject.containsKey("isNew")){

                        // The window is 1000*60*30 = 1,800,000 ms. A message sent 10 minutes ago
                        // (600,000 ms) shows the dialog; one sent 40 minutes ago does not. The
                        // dialog is built on whatever Activity is current, and its right button
                        // opens a private chat with the message's target.
                        Boolean isNew = jsonObject.getBoolean("isNew");
                        Logger.e("当前时间"+System.currentTimeMillis()+"ISNEW时间"+message.getSentTime());
                        // 30分钟内
                        if (isNew && (System.currentTimeMillis() - message.getSentTime()) < 1000 * 60 * 30) {
                            mBuilder = new IsNewDialog.Builder(ActivityTool.getCurrentActivity());
                            mBuilder.setOnDialogClickListener(new IsNewDialog.OnDialogClickListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    RongIM.getInstance().startPrivateChat(ActivityTool.getCurrentActivity(), message.getTargetId(), "");
                                }
                            });
                            mBuilder.build().show();

                        }
                    }
                }


                // 刷新会话列表(可能有新的检验)
                if (mOnRefreshImTypeListener != null && !isGroup) {
                    // Runs for every CustomNotificationMessage, with or without isNew, but only
                    // outside group conversations.
                    mOnRefreshImTypeListener.onRefreshImType();
                }
            }

            if (mContent instanceof InquiryMessage) {
                // 刷新会话列表(可能有新的检验)
                if (mOnRefreshImTypeListener != null && !isGroup) {
                    // Inquiry messages refresh the list under the same private-only rule as custom
                    // notifications.
                    mOnRefreshImTypeListener.onRefreshImType();
                }
            }

            // Every message that gets this far ends with a chat refresh, whatever its content type
            // matched above.
            if (mOnRefreshMessageListener != null) {
                mOnRefreshMessageListener.onRefreshChat();
            }
        }
    }


    public interface OnRefreshMessageListener {
        void onRefreshChat();
    }

    /**
     * Each listener slot holds one listener; a later setter call replaces the earlier one rather
     * than adding to it.
     */
    private OnRefreshMessageListener mOnRefreshMessageListener;

    public void setOnRefreshMessageListener(OnRefreshMessageListener onRefreshMessageListener) {
        this.mOnRefreshMessageListener = onRefreshMessageListener;
    }

    public interface OnRefreshImTypeListener {
        void onRefreshImType();
    }

    private OnRefreshImTypeListener mOnRefreshImTypeListener;

    public void setOnRefreshImTypeListener(OnRefreshImTypeListener onRefreshImTypeListener) {
        this.mOnRefreshImTypeListener = onRefreshImTypeListener;
    }

    public interface OnNotificationExtraListener{
        void onNotificationExtra(String extra);
    }
    private OnNotificationExtraListener mOnNotificationExtraListener;

    public void setOnNotificationExtraListener(OnNotificationExtraListener mOnNotificationExtraListener) {
        this.mOnNotificationExtraListener = mOnNotificationExtraListener;
    }

    public interface OnAssistantEndListener {
        void onAssistantEnd(boolean isEnd);
    }

    private OnAssistantEndListener mOnAssistantEndListener;

    public void setOnAssistantEndListener(OnAssistantEndListener onAssistantEndListener) {
        this.mOnAssistantEndListener = onAssistantEndListener;
    }

    /**
     * Drops the listeners a destroyed conversation screen set, each unless a later screen has
     * replaced it, so this singleton no longer holds that screen.
     */
    public void removeConversationListeners(OnNotificationExtraListener notificationExtraListener,
                                            OnAssistantEndListener assistantEndListener,
                                            OnRefreshImTypeListener refreshImTypeListener) {
        // Comparison is by identity, so a screen that passes its own listeners cannot clear ones a
        // newer screen has set. mOnRefreshMessageListener is not among the slots this clears.
        if (mOnNotificationExtraListener == notificationExtraListener) mOnNotificationExtraListener = null;
        if (mOnAssistantEndListener == assistantEndListener) mOnAssistantEndListener = null;
        if (mOnRefreshImTypeListener == refreshImTypeListener) mOnRefreshImTypeListener = null;
    }

    /**
     * Overwritten by each qualifying isNew message, so it only refers to the most recent dialog
     * builder.
     */
    private IsNewDialog.Builder mBuilder;
}
