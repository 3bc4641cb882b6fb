/*
 * Renders text chat messages, including burn-after-reading ones, and handles taps on them. newView
 * builds the row and a ViewHolder kept in the view's tag. bindView styles the bubble by direction,
 * then either passes burn-after-reading messages to bindFireView or shows the text, highlighting
 * keywords listed in the message's extra JSON; several of these paths end in processTextView,
 * which sets the text and wires link and long-press handling. Taps go to myClick, which reads a
 * clickType from the extra JSON to open address, shop or card pages, or else reveals an unread
 * burn-after-reading message and starts its countdown. DestructListener then writes each countdown
 * tick into the holder and onto the UIMessage.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.patient.R;
import com.drariren.patient.db.DbManager;
import com.drariren.patient.db.dao.ConsultDao;
import com.drariren.patient.db.model.ConsultEntity;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.IMManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.destruct.DestructManager;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// MessageTag 对应消息
// ProviderTag 展示模板标签
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class MyTextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    /**
     * Passed as the tag when a DestructListener is registered with DestructManager in
     * bindFireView.
     */
    private static final String TAG = "TextMessageItemProvider";

    /**
     * Views of one row, created once in newView and stored as the row's tag so binds and clicks
     * fetch them with getTag. Being static, it holds no reference to the provider, and
     * DestructListener keeps it only through a weak reference.
     */
    private static class ViewHolder {
        /**
         * The message bubble; its text is set by processTextView, or directly by bindView when
         * keywords are highlighted.
         */
        AutoLinkTextView message;
        /**
         * 发送阅后即焚
         */
        FrameLayout sendFire;
        /**
         * 接收阅后即焚 header
         */
        FrameLayout receiverFire;
        /**
         * 接收阅后即焚 body
         */
        ImageView receiverFireImg;
        /**
         * 接收阅后即焚 body 倒计时秒
         */
        TextView receiverFireText;
        /**
         * Shown instead of the text for a received burn-after-reading message that is not yet
         * read; it shares the bubble's click listener, so tapping it reveals the message.
         */
        TextView unRead;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_destruct_text_message_my, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(R.id.text1);
        holder.unRead = (TextView) view.findViewById(R.id.tv_unread);
        holder.sendFire = (FrameLayout) view.findViewById(R.id.fl_send_fire);
        holder.receiverFire = (FrameLayout) view.findViewById(R.id.fl_receiver_fire);
        holder.receiverFireImg = (ImageView) view.findViewById(R.id.iv_receiver_fire);
        holder.receiverFireText = (TextView) view.findViewById(R.id.tv_receiver_fire);
        // bindView, myClick and bindFireView all read the holder back from this tag, so it must be
        // set before the view is bound.
        view.setTag(holder);

        return view;
    }


    /**
     * Only the context-taking overload below builds a summary; this one returns null.
     */
    @Override
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {

        if (data == null) {
            return null;
        }
        // A burn-after-reading message never exposes its text in the summary; it gets a fixed
        // string resource instead.
        if (data.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            String content = data.getContent();
            if (content != null) {
                // Long texts are cut to their first 100 characters, so a 250-character message
                // yields characters 0 to 99.
                if (content.length() > 100) {
                    content = content.substring(0, 100);
                }
                return new SpannableString(AndroidEmoji.ensure(content));
            } else {
                return null;
            }
        }
    }

    /**
     * Handles a tap on the bubble or the unread label. The message's extra JSON decides the action
     * through its clickType and consultId keys; missing keys leave both as empty strings, so an
     * absent or unknown clickType falls to the last branch.
     */
    public void myClick(View v, int position, final TextMessage content, final UIMessage data) {
        String extra = content.getExtra();
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }
        JSONObject jsonObject = JSON.parseObject(extra);
        // 空串解析结果为 null
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String clickType = "";
        if (jsonObject.containsKey("clickType")) {
            clickType = jsonObject.getString("clickType");
        }
        String consultId = "";
        if (jsonObject.containsKey("consultId")) {
            consultId = jsonObject.getString("consultId");
        }
        // The consult the app currently holds as active; the selection branches act only when the
        // message's consultId equals it.
        String currentCunsultId = SPManager.sGetString("SP_CONSULTID");
        DbManager dbManager = IMManager.getInstance().getDbManager();

        if (clickType.equals("selectAddress")) {
            // Both selection branches require the stored SP_CONSULTID_PATIENT flag to be true;
            // otherwise a toast is shown and nothing else happens.
            if (!SPManager.sGetBoolean("SP_CONSULTID_PATIENT")) {
                ToastUtils.showToast("陪诊人不能操作");
                return;
            }

            if (!currentCunsultId.equals(consultId)) {
                ToastUtils.showToast("当前咨询已结束");
            } else {
                //查询是否发送过地址
                ConsultDao consultDao = dbManager.getConsultDao();
                if (consultDao != null) {
                    // The page opens unless the stored record for this consult has sendAddress
                    // true. With no record, one is inserted with sendAddress false first. If the
                    // DAO is null nothing happens.
                    ConsultEntity consult = consultDao.getConsultById(consultId);
                    if (consult == null) {
                        ConsultEntity consultById = new ConsultEntity();
                        consultById.setSendAddress(false);
                        consultById.setConsult_id(consultId);
                        consultDao.insertConsult(consultById);
                    }
                    if (consult != null && consult.isSendAddress()) {
                        ToastUtils.showToast("您已经选择过地址了！");
                    } else {
                        //存一下当前是会话
                        SPManager.sPutString("S_ADDRESS_FROM_CONVERSATION", data.getConversationType().getName());
                        AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.SELECT_ADDRESS);
                    }
                }
            }
        } else if (clickType.equals("selectShopStore")) {
            if (!SPManager.sGetBoolean("SP_CONSULTID_PATIENT")) {
                ToastUtils.showToast("陪诊人不能操作");
                return;
            }

            if (!currentCunsultId.equals(consultId)) {
                ToastUtils.showToast("当前咨询已结束");
            } else {
                //查询是否发送过地址
                ConsultDao consultDao = dbManager.getConsultDao();
                if (consultDao != null) {
                    ConsultEntity consult = consultDao.getConsultById(consultId);
                    if (consult == null) {
                        ConsultEntity consultById = new ConsultEntity();
                        consultById.setSendAddress(false);
                        consultById.setConsult_id(consultId);
                        consultDao.insertConsult(consultById);
                    }
                    if (consult != null && consult.isSendAddress()) {
                        ToastUtils.showToast("您已经选择过地址了！");
                    } else {
                        //存一下当前是会话
                        SPManager.sPutString("S_ADDRESS_FROM_CONVERSATION", data.getConversationType().getName());
                        AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.CHOOSE_SHOP+consultId);
                    }
                }
            }
        } else if (clickType.equals("card")) {
            String url = WebUrlConfig.PCARDLIST + "?current=1";
            AppManager.getInstance().goWeb(v.getContext(), url);
        } else {
            // Any other clickType reveals a burn-after-reading message not yet read (readTime 0 or
            // below): the unread label and fire image are hidden, the countdown text shown, the
            // text set and the countdown started. Read or ordinary messages are left unchanged.
            final MyTextMessageItemProvider.ViewHolder viewHolder = (MyTextMessageItemProvider.ViewHolder) v.getTag();
            if (content != null && content.isDestruct() && data.getMessage().getReadTime() <= 0) {
                viewHolder.unRead.setVisibility(View.GONE);
                viewHolder.message.setVisibility(View.VISIBLE);
                viewHolder.receiverFireText.setVisibility(View.VISIBLE);
                viewHolder.receiverFireImg.setVisibility(View.GONE);
                //设置消息内容
                processTextView(v, position, content, data, viewHolder.message);
                DestructManager.getInstance().startDestruct(data.getMessage());
            }

        }
    }

    @Override
    public void bindView(View v, final int position, final TextMessage content, final UIMessage data) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();

        //设置消息背景
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.message.setBackgroundResource(R.drawable.bg_card_send);
            viewHolder.message.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.message.setLinkTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.message.setBackgroundResource(R.drawable.bg_card_received);
            viewHolder.message.setTextColor(Color.parseColor("#333333"));
            viewHolder.message.setLinkTextColor(Color.parseColor("#333333"));
        }

        //设置阅后即焚
        if (content.isDestruct()) {
            bindFireView(v, position, content, data);
        }
        //根据内容显示
        else {
            // A recycled row may have shown a burn-after-reading message, so the fire views and
            // the unread label are reset here.
            viewHolder.sendFire.setVisibility(View.GONE);
            viewHolder.receiverFire.setVisibility(View.GONE);
            viewHolder.unRead.setVisibility(View.GONE);
            viewHolder.message.setVisibility(View.VISIBLE);

            //判断消息是否有患者单病种匹配关键字列表
            String extra = content.getExtra();
            // An empty extra is replaced by a JSON object holding only an id key, so parseObject
            // yields an object and the keyword lookup below simply misses.
            if (TextUtils.isEmpty(extra)) {
                Map<String, String> map = new ArrayMap<>();
                map.put("id", "0");
                extra = JSON.toJSONString(map);
            }
            JSONObject jsonObject = JSON.parseObject(extra);
            String conText = "";
            if (jsonObject.containsKey("patternMessageList")) {
                String patternMessageList = jsonObject.getString("patternMessageList");
                //如果有关键字，则改为展示关键字
                if (!TextUtils.isEmpty(patternMessageList)) {
                    // patternMessageList holds a JSON array of strings, e.g. ["fever","cough"];
                    // empty keywords are skipped below.
                    List<String> patternList = JSON.parseArray(patternMessageList, String.class);
                    // Both the text and each keyword are HTML-escaped the same way, so a keyword
                    // like "a<b" matches as "a&lt;b" inside the escaped text before it is wrapped
                    // in the highlight tags.
                    conText = TextUtils.htmlEncode(data.getTextMessageContent().toString());
                    if (DataUtil.getSize2(patternList)) {
                        List<String> encodedList = new ArrayList<>();
                        for (int i = 0; i < patternList.size(); i++) {
                            String kw = patternList.get(i);
                            if (TextUtils.isEmpty(kw)) {
                                continue;
                            }
                            encodedList.add(TextUtils.htmlEncode(kw));
                        }
                        // One pass, so a keyword is not matched inside the tags of another.
                        conText = MyNotificationMsgItemProvider.highlight(conText, encodedList);
                    }
                    // Html.fromHtml turns the highlight tags into spans. This path sets the text
                    // itself, so processTextView's link movement method and long-press listener
                    // are not attached here.
                    viewHolder.message.setText(Html.fromHtml(conText));
                } else {
                    processTextView(v, position, content, data, viewHolder.message);
                }
            } else {
                processTextView(v, position, content, data, viewHolder.message);
            }
        }

        // The row view, not the clicked child, is passed on so myClick can read the holder from
        // its tag.
        final View itemView = v;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When CommonUtil.onClick() returns true the tap is ignored.
                if (CommonUtil.onClick()) return;
                myClick(itemView, position, content, data);
            }
        };
        viewHolder.message.setOnClickListener(clickListener);
        viewHolder.unRead.setOnClickListener(clickListener);
        // Being clickable, the unread label would keep a long press from the row's menu.
        viewHolder.unRead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClick(itemView, position, content, data);
                return true;
            }
        });

    }


    @Override
    public void onItemClick(View v, int position, TextMessage content, UIMessage data) {
    }


    /**
     * Sets the message text, then attaches link handling and a long-press menu to the text view.
     * Texts longer than 500 characters are set 50 ms later through the view's handler; if the view
     * has no handler yet, they are set at once like shorter ones.
     */
    private void processTextView(final View v, final int position, final TextMessage content, final UIMessage data, final AutoLinkTextView textView) {
        //<= 500设置文本
        if (data.getTextMessageContent() != null) {
            int length = data.getTextMessageContent().length();
            //大于500 延迟更新ui
            if (v.getHandler() != null && length > 500) {
                v.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(data.getTextMessageContent());
                    }
                }, 50);
            } else {
                textView.setText(data.getTextMessageContent());
            }

        }

        // On a link tap the conversation behavior listener decides first when registered; only
        // when it is absent is the click listener asked. A true answer from whichever one was
        // asked consumes the tap.
        textView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener clickListener = RongContext.getInstance().getConversationClickListener();
                boolean result = false;
                if (listener != null) {
                    result = listener.onMessageLinkClick(v.getContext(), link);
                } else if (clickListener != null) {
                    result = clickListener.onMessageLinkClick(v.getContext(), link, data.getMessage());
                }

                if ((listener != null || clickListener != null) && result) {
                    return true;
                }

                String str = link.toLowerCase();
                if (str.startsWith("http") || str.startsWith("https")) {
                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                    intent.setPackage(v.getContext().getPackageName());
                    intent.putExtra("url", link);
                    v.getContext().startActivity(intent);
                    return true;
                }
                return false;
            }
        }));

        // Returning true consumes the long press, so it does not also fire a click.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v, position, content, data);
                return true;
            }
        });

        textView.stripUnderlines();
    }

    /**
     * 处理阅后即焚
     *
     * @param v        view
     * @param position 位置
     * @param content  内容
     * @param data     数据
     */
    private void bindFireView(final View v, final int position, final TextMessage content, final UIMessage data) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        //发送
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent burn-after-reading messages always show their text, alongside the sender's fire
            // marker.
            viewHolder.sendFire.setVisibility(View.VISIBLE);
            viewHolder.receiverFire.setVisibility(View.GONE);
            viewHolder.unRead.setVisibility(View.GONE);
            viewHolder.message.setVisibility(View.VISIBLE);

            //设置消息内容
            processTextView(v, position, content, data, viewHolder.message);
        }
        //接收
        else {
            viewHolder.sendFire.setVisibility(View.GONE);
            viewHolder.receiverFire.setVisibility(View.VISIBLE);

            // Registered under the message UId on each bind of a received message, so countdown
            // ticks reach this holder.
            DestructManager.getInstance().addListener(data.getUId(), new DestructListener(viewHolder, data), TAG);

            //已读
            if (data.getMessage().getReadTime() > 0) {
                viewHolder.unRead.setVisibility(View.GONE);
                viewHolder.message.setVisibility(View.VISIBLE);
                viewHolder.receiverFireText.setVisibility(View.VISIBLE);
                String finalTime = TextUtils.isEmpty(data.getUnDestructTime()) ?
                        DestructManager.getInstance().getUnFinishTime(data.getUId()) : data.getUnDestructTime();
                viewHolder.receiverFireText.setText(finalTime);
                viewHolder.receiverFireImg.setVisibility(View.GONE);
                //设置消息内容
                processTextView(v, position, content, data, viewHolder.message);
                DestructManager.getInstance().startDestruct(data.getMessage());
            }
            //未读
            else {
                // Unread messages keep the text hidden behind the unread label until myClick
                // reveals it.
                viewHolder.unRead.setVisibility(View.VISIBLE);
                viewHolder.message.setVisibility(View.GONE);
                viewHolder.receiverFireText.setVisibility(View.GONE);
                viewHolder.receiverFireImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives countdown events for one message and mirrors them into the row. The ViewHolder is
     * held weakly; once it has been collected, events are dropped.
     */
    private static class DestructListener implements RongIMClient.DestructCountDownTimerListener {
        private WeakReference<ViewHolder> mHolder;
        private UIMessage mUIMessage;

        public DestructListener(ViewHolder holder, UIMessage uiMessage) {
            this.mHolder = new WeakReference<>(holder);
            this.mUIMessage = uiMessage;

        }

        @Override
        public void onTick(long millisUntilFinished, String msgId) {
            // Events for other message ids are ignored.
            if (mUIMessage.getUId().equals(msgId)) {
                ViewHolder holder = mHolder.get();
                if (holder == null) {
                    return;
                }
                holder.receiverFireText.setVisibility(View.VISIBLE);
                holder.receiverFireImg.setVisibility(View.GONE);
                // The shown value is never below 1, so a tick at 0 reads "1". It is also saved on
                // the UIMessage so that a rebind can show it.
                long time = Math.max(millisUntilFinished, 1);
                String strTime = String.valueOf(time);
                holder.receiverFireText.setText(strTime);
                mUIMessage.setUnDestructTime(strTime);
            }
        }

        @Override
        public void onStop(String msgId) {
            if (mUIMessage.getUId().equals(msgId)) {
                ViewHolder holder = mHolder.get();
                if (holder == null) {
                    return;
                }
                holder.receiverFireText.setVisibility(View.GONE);
                holder.receiverFireImg.setVisibility(View.VISIBLE);
                // Clearing the saved time makes a later rebind fall back to DestructManager's
                // unfinished time.
                mUIMessage.setUnDestructTime(null);
            }
        }

        public void setHolder(ViewHolder holder) {
            this.mHolder = new WeakReference<>(holder);
        }

        public void setUIMessage(UIMessage data) {
            this.mUIMessage = data;
        }
    }
}
