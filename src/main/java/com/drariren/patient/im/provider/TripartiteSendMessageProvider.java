/*
 * Renders a third-party prescription card with its amount, doctor names and start time, and
 * previews the message content. bindView fills only the fields that are non-null. Tapping the card
 * opens the TRIPARTITE_TIP web page for the message's tripartite id through AppManager. newView
 * inflates im_msg_tripartite and caches the three text views in a ViewHolder tag.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.patient.R;
import com.drariren.patient.im.message.TripartiteSendMessage;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 三方处方
 */
@ProviderTag(messageContent = TripartiteSendMessage.class, showPortrait = true, showProgress = false)
public class TripartiteSendMessageProvider extends IContainerItemProvider.MessageProvider<TripartiteSendMessage> {

    /**
     * 展示在item中的信息提示时调用
     * @param message TripartiteSendMessage
     * @return Spannable
     */
    @Override
    public Spannable getContentSummary(TripartiteSendMessage message) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context,TripartiteSendMessage msg) {
        String content = msg.getContent();
        Spannable spannable = new SpannableString( content );
        return spannable;
    }

    @Override
    public void onItemClick(View view, int i, TripartiteSendMessage message, UIMessage uiMessage) {
        // When CommonUtil.onClick() returns true, the tap is ignored.
        if (CommonUtil.onClick()) {
            return;
        }
        // The page URL is TRIPARTITE_TIP with the tripartite id appended directly. An id of 7, for
        // example, gives TRIPARTITE_TIP + "7".
        AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.TRIPARTITE_TIP+message.getTripartiteId());
    }

    /**
     * 绑定ViewHolder
     * @param v view
     * @param i int
     * @param data Message
     * @param uiMessage UIMessage
     */
    @Override
    public void bindView(View v, int i, TripartiteSendMessage data, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder)v.getTag();
        // Each field is written only when it is non-null, so a null field leaves that TextView's
        // existing text unchanged. An amount of 50 is shown as "50元".
        if (data.getAmount() != null){
            holder.tv_cTip.setText(data.getAmount()+"元");
        }
        if (data.getDoctorNames() != null){
            holder.tv_cDoctors.setText(data.getDoctorNames());
        }
        if (data.getStartTime() != null){
            holder.tv_tagdTime.setText(data.getStartTime());
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewgroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_tripartite, viewgroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_cTip = view.findViewById(R.id.tv_cTip);
        holder.tv_tagdTime = view.findViewById(R.id.tv_tagdTime);
        holder.tv_cDoctors = view.findViewById(R.id.tv_cDoctors);
        view.setTag(holder);
        return view;
    }


    private class ViewHolder {
        TextView tv_cTip;
        TextView tv_tagdTime;
        TextView tv_cDoctors;
    }

}
