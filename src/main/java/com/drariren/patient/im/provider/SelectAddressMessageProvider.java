/*
 * Shows the delivery-address choice as a plain text bubble and as preview text. Both the preview
 * and the bubble branch on whether the address id is empty: empty means a pharmacy address was
 * picked, otherwise a delivery address. The preview wording uses an ASCII colon plus a space,
 * while the bubble uses a full-width colon. bindView relies on the ViewHolder that newView stores
 * in the view tag.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drariren.patient.R;
import com.drariren.patient.im.message.SelectAddressMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 选择配送地址
 */

@ProviderTag(messageContent = SelectAddressMessage.class,
             showProgress = false,
             showPortrait = true,
             centerInHorizontal = false)
public class SelectAddressMessageProvider extends IContainerItemProvider.MessageProvider<SelectAddressMessage> {


    @Override
    public Spannable getContentSummary(SelectAddressMessage selectAddressMessage) {
        return null;
    }

    /**
     * With an empty address id and an address of "A", for example, the preview reads "我已选择药店地址:
     * A". With a non-empty id it reads "配送地址: A".
     */
    @Override
    public Spannable getContentSummary(Context context, SelectAddressMessage data) {
        Spannable spannable ;
        if (TextUtils.isEmpty(data.getAddressId())) {
            spannable = new SpannableString("我已选择药店地址: " + data.getAddress());
        } else {
            spannable = new SpannableString("配送地址: " + data.getAddress());
        }
        return spannable;
    }

    @Override
    public void onItemClick(View view, int i, SelectAddressMessage selectAddressMessage, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View v, int i, SelectAddressMessage data, UIMessage message) {
        Context context = v.getContext();
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages get the send card background with white text and links. Received ones get
        // the received card with #333333 text. Both colours are set on every bind because rows are
        // recycled across directions.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.bg_card_send);
            holder.message.setTextColor(Color.parseColor("#ffffff"));
            holder.message.setLinkTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.message.setBackgroundResource(R.drawable.bg_card_received);
            holder.message.setTextColor(Color.parseColor("#333333"));
            holder.message.setLinkTextColor(Color.parseColor("#333333"));
        }
        if (TextUtils.isEmpty(data.getAddressId())) {
            holder.message.setText("我已选择药店地址："+data.getAddress());
        } else {
            holder.message.setText("配送地址："+data.getAddress());
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Reuses the rc_item_destruct_text_message_my layout and looks up only its text1 view,
        // which becomes the bubble text.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_destruct_text_message_my, viewGroup, false);
        ViewHolder objectHolder = new ViewHolder();
        objectHolder.message = view.findViewById(R.id.text1);
        view.setTag(objectHolder);
        return view;
    }


    private class ViewHolder {
        AutoLinkTextView message;
    }
}
