/*
 * Renders custom notification messages in a Rong IM conversation as centered text rows with no
 * portrait. newView inflates the row and caches its TextView in a ViewHolder, and bindView then
 * fills that view from the message. Binding wraps the listed phrases in bold green HTML, turns the
 * result into spans, and sets a click handler that opens a reward web page when the extra asks for
 * it. A "refresh" key in the extra posts a ConversationBean of type 3 over EventBus once per
 * message id.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drariren.patient.R;
import com.drariren.patient.im.message.CustomNotificationMessage;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.ConversationBean;
import com.lib.config.WebUrlConfig;
import com.lib.utils.DataUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = CustomNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, showSummaryWithName = false, showWarning = false)
public class MyNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<CustomNotificationMessage> {

    private static class ViewHolder {
        TextView contentTextView;
    }

    /**
     * Ids of messages whose refresh event was already posted, kept for the provider's lifetime.
     * Set.add returns false on a repeat, so rebinding the same row does not post again.
     */
    private final Set<Integer> postedRefreshIds = new HashSet<>();

    /**
     * Scans left to right: at each index the first pattern in list order that starts there is
     * wrapped and skipped over, otherwise one char is copied. With "abc" and patterns ["b","bc"],
     * only "b" is wrapped. Empty patterns are skipped because a zero-length hit would never
     * advance i.
     */
    static String highlight(String source, List<String> patterns) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < source.length()) {
            String hit = null;
            for (String p : patterns) {
                if (!TextUtils.isEmpty(p) && source.startsWith(p, i)) {
                    hit = p;
                    break;
                }
            }
            if (hit == null) {
                sb.append(source.charAt(i));
                i++;
            } else {
                sb.append("<strong><font color='#1BA492'>").append(hit).append("</font></strong>");
                i += hit.length();
            }
        }
        return sb.toString();
    }

    @Override
    public Spannable getContentSummary(Context context, CustomNotificationMessage data) {
        // A null or empty message gives no summary.
        if (data == null || TextUtils.isEmpty(data.getMessage()))
            return null;

        return new SpannableString(data.getMessage());
    }

    @Override
    public Spannable getContentSummary(CustomNotificationMessage data) {
        return null;
    }

    @Override
    public void bindView(View v, int position, CustomNotificationMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        final Context context = v.getContext();
        String extra = content.getExtra();
        try {
            // A null extra becomes "", which JSONObject rejects with a JSONException caught below,
            // so the refresh step is skipped and the text is still bound.
            JSONObject object = new JSONObject(extra == null ? "" : extra);
            // Because of the short-circuit, an id is recorded only for messages carrying
            // "refresh".
            if (object.has("refresh") && postedRefreshIds.add(message.getMessageId())) {
                ConversationBean conversationBean = new ConversationBean();
                conversationBean.type = 3;
                EventBus.getDefault().post(conversationBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            if (!TextUtils.isEmpty(content.getMessage())) {
                List<String> patternMessageList=new ArrayList<>();
                if(!TextUtils.isEmpty(content.getPatternMessageList())){
                    // Replaces the empty default with the string array parsed by fastjson.
                    patternMessageList= JSON.parseArray(content.getPatternMessageList(),String.class);
                }
                String sourceStr = content.getMessage();
                // Highlight each pattern phrase in bold green
                if (DataUtil.getSize2(patternMessageList)) {
                    sourceStr = highlight(sourceStr, patternMessageList);
                }

                // Html.fromHtml turns the inserted tags into styled spans.
                holder.contentTextView.setText(Html.fromHtml(sourceStr));
                holder.contentTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String extra=content.getExtra();
                        com.alibaba.fastjson.JSONObject obj= JSON.parseObject(TextUtils.isEmpty(extra)?"":extra);
                        // A null parse result means no click action.
                        if (obj == null) {
                            return;
                        }
                        // A missing clickType defaults to "prescription", which no branch handles,
                        // so only "gratuity" acts here.
                        String clickType=obj.containsKey("clickType")?obj.getString("clickType"):"prescription";
                        if(clickType.equals("gratuity")){
                            String doctorUserId=message.getTargetId();
                            String consultId=obj.containsKey("consultId")?obj.getString("consultId"):"";
                            // With target "42" and consultId "7", this gives REWARD +
                            // "42&consultId=7". A missing consultId leaves an empty value.
                            String gratuityUrl= WebUrlConfig.REWARD+doctorUserId+"&consultId="+consultId;
                            AppManager.getInstance().goWeb(context,gratuityUrl,"赞赏");
                        }
                    }
                });
            }
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = view.findViewById(R.id.rc_msg);
        // Lets link spans in the rendered HTML respond to taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    /**
     * Row clicks are ignored; the text view's own listener handles taps.
     */
    @Override
    public void onItemClick(View view, int position, CustomNotificationMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, CustomNotificationMessage content, UIMessage message) {

    }
}
