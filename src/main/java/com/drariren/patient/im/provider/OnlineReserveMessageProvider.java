/*
 * Draws the online-reservation message card: newView inflates the card and keeps its views in a
 * ViewHolder tag, and bindView sizes the card and fills in the consult type, reservation date and
 * amount from the message. The conversation summary is a fixed bracketed label, and onItemClick
 * does nothing.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.patient.R;
import com.drariren.patient.im.message.OnlineReserveMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = OnlineReserveMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false)
public class OnlineReserveMessageProvider extends IContainerItemProvider.MessageProvider<OnlineReserveMessage> {

    private class ViewHolder {
        TextView tv_consult_type;
        TextView tv_time;
        TextView tv_pay_amount;
        ConstraintLayout lay;
    }

    @Override
    public Spannable getContentSummary(OnlineReserveMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, OnlineReserveMessage customerContent) {
        return new SpannableString("[线上预约]");
    }

    @Override
    public void onItemClick(View view, int position, OnlineReserveMessage content, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_online_reserve, group, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_consult_type = view.findViewById(R.id.tv_consult_type);
        viewHolder.tv_time = view.findViewById(R.id.tv_time);
        viewHolder.tv_pay_amount = view.findViewById(R.id.tv_pay_amount);
        viewHolder.lay = view.findViewById(R.id.lay);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int p, OnlineReserveMessage content, UIMessage data) {

        ViewHolder holder = (ViewHolder) view.getTag();
        Context c = view.getContext();
        // The cast requires lay to sit in a FrameLayout. Its width is set to 70% of the screen
        // width on each bind, e.g. 1080 px gives 756 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(c) * 0.7);
        holder.lay.setLayoutParams(layoutParams);

        holder.tv_consult_type.setText("问诊类型：" + content.getType());
        // Date text is set only when a reservation time exists; otherwise the view is
        // cleared.
        if (!TextUtils.isEmpty(content.getReserveTime())) {
            holder.tv_time.setText("预约日期：" + content.getReserveTime());
        } else {
            holder.tv_time.setText("");
        }
        holder.tv_pay_amount.setText("费用："+content.getPayAmount());
    }
}
