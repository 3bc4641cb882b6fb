/*
 * Renders a service-card message (医服卡) as a card that is 70% of the screen wide, showing its
 * content, rule and card-times text. The conversation preview is the message content. newView
 * inflates im_msg_send_coupons and caches the three text views and the container in a ViewHolder
 * tag, which bindView reads back to fill them.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.patient.R;
import com.drariren.patient.im.message.ServiceCardMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 发送医服卡
 */
@ProviderTag(messageContent = ServiceCardMessage.class, showPortrait = true, showProgress = false)
public class SendCouponsMessageProvider extends IContainerItemProvider.MessageProvider<ServiceCardMessage> {


    @Override
    public Spannable getContentSummary(ServiceCardMessage evaluateMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ServiceCardMessage data) {
        // Appending "" makes a null content appear as the text "null" in the preview instead of
        // causing an exception.
        String content = data.getContent();
        Spannable spannable = new SpannableString( content + "");
        return spannable;
    }


    @Override
    public void onItemClick(View view, int i, ServiceCardMessage evaluateMessage, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View v, int i, ServiceCardMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        final Context context = v.getContext();
        // The layout params are cast to FrameLayout.LayoutParams, so the lay container must sit
        // directly inside a FrameLayout. Its width becomes 70% of the screen, for example 756 px
        // on a 1080 px screen.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        layoutParams.width = (int) ((double) ScreenUtil.getScreenWidth(context) * 0.7);
        holder.lay.setLayoutParams(layoutParams);
        // The three setText calls run on every bind so that a recycled card shows only this
        // message's values.
        holder.tv_content.setText(data.getContent());
        holder.tv_rule.setText(data.getRule());
        holder.tv_time.setText(data.getCardTimes());
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View                        view   = LayoutInflater.from(context).inflate(R.layout.im_msg_send_coupons, viewGroup, false);
        SendCouponsMessageProvider.ViewHolder messageContent = new SendCouponsMessageProvider.ViewHolder();
        messageContent.tv_content = view.findViewById(R.id.tv_content);
        messageContent.tv_rule = view.findViewById(R.id.tv_rule);
        messageContent.tv_time = view.findViewById(R.id.tv_time);
        messageContent.lay = view.findViewById(R.id.lay);
        view.setTag(messageContent);
        return view;
    }


    private class ViewHolder {
        TextView tv_content;
        TextView tv_rule;
        TextView tv_time;
        ConstraintLayout lay;
    }
}
