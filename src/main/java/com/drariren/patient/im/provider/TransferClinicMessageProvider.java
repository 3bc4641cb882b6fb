/*
 * Shows a referral (转诊) card from a static layout; bindView only fetches the ViewHolder and sets
 * no data. Tapping the card reads the stored consultation id from SPManager. A value of "-1" shows
 * a toast saying the message is no longer valid. Any other value posts a RefreshDataEvent tagged
 * "TransferClinicMessage" with the message id on the default EventBus, for subscribers to act on.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.patient.R;
import com.drariren.patient.im.message.TransferClinicMessage;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 转诊
 */
@ProviderTag(messageContent = TransferClinicMessage.class)
public class TransferClinicMessageProvider extends IContainerItemProvider.MessageProvider<TransferClinicMessage> {


    /**
     * Reassigned on each newView call, so it holds the context of the most recently created row.
     */
    private Context mContext;

    /**
     * 展示在item中的信息提示时调用
     * @param message TransferClinicMessage
     * @return Spannable
     */
    @Override
    public Spannable getContentSummary(TransferClinicMessage message) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context,TransferClinicMessage msg) {
        String content = msg.getContent();
        Spannable spannable = new SpannableString( content );
        return spannable;
    }

    @Override
    public void onItemClick(View view, int i, TransferClinicMessage message, UIMessage uiMessage) {
        // When CommonUtil.onClick() returns true, the tap is ignored.
        if (CommonUtil.onClick()) {
           return;
        }
        String consultInfo = SPManager.sGetString("SP_CONSULTID");
        // Calling equals on the stored string means sGetString must return a non-null value here.
        // Only the exact string "-1" marks the message as expired.
        if(consultInfo.equals("-1")){
            ToastUtils.showToast("当前消息已失效!");
        }else{
            // Nothing is handled here directly: the event carries the type tag and the message id,
            // and the handling is left to whichever EventBus subscriber receives it.
            EventBus.getDefault().post(new RefreshDataEvent("TransferClinicMessage",message.getId()));
        }
    }

    /**
     * 绑定ViewHolder
     * @param v view
     * @param i int
     * @param content Message
     * @param uiMessage UIMessage
     */
    @Override
    public void bindView(View v, int i, TransferClinicMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder)v.getTag();
    }

    @Override
    public View newView(Context context, ViewGroup viewgroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_transfer, viewgroup, false);
        ViewHolder holder = new ViewHolder();
        holder.cl_alertTransfer = view.findViewById(R.id.cl_alertTransfer);
        view.setTag(holder);
        return view;
    }


    private class ViewHolder {
        ConstraintLayout cl_alertTransfer;

    }

}
