/*
 * Renders consultation-record messages in the Rong IM chat list as fixed-width cards and opens the
 * record page when one is tapped. newView caches the title, subtitle and card views in a
 * ViewHolder set as the view's tag, and bindView reads it back to set the text for each message.
 * recordType "1" marks an assistant record, and other values mark a doctor record.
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
import com.drariren.patient.im.message.MsgRecordMessage;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 消息记录
 **/
@ProviderTag(messageContent = MsgRecordMessage.class,
        showProgress = false, showPortrait = true, centerInHorizontal = false)
public class MsgRecordMessageProvider extends IContainerItemProvider.MessageProvider<MsgRecordMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_record, group, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_title = view.findViewById(R.id.tv_title);
        holder.tv_sub_title = view.findViewById(R.id.tv_sub_title);

        holder.lay = view.findViewById(R.id.lay);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, MsgRecordMessage content, UIMessage message) {
        Context mContext = v.getContext();
        ViewHolder holder = (ViewHolder) v.getTag();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();//取控件当前的布局参数
        // The width is set to 70% of the screen on every bind, e.g. 756 px on a 1080 px screen;
        // the cast above requires lay's parent to be a FrameLayout.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.7);// 控件的宽设为屏幕宽度的70%
        holder.lay.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件

        // With a null or empty recordType, the title is cleared.
        if (!TextUtils.isEmpty(content.getRecordType())) {
            // Any non-empty value other than "1" is shown as a doctor record.
            if (content.getRecordType().equals("1")) {
                holder.tv_title.setText("助理接诊记录");
            } else {
                holder.tv_title.setText("医生接诊记录");
            }
        } else {
            holder.tv_title.setText("");
        }
        holder.tv_sub_title.setText("点击查看");
    }

    @Override
    public Spannable getContentSummary(MsgRecordMessage data) {
        return null;
    }


    @Override
    public void onItemClick(View view, int position, MsgRecordMessage contentData, UIMessage message) {
        // When CommonUtil.onClick() returns true, the tap is dropped before any page opens.
        if (CommonUtil.onClick()) {
            return;
        }
        String preConsultId = contentData.getPreConsultId();
        // The id is appended directly to the CHAT_RECORD base URL; a null id becomes the text
        // "null" through string concatenation.
        String url = WebUrlConfig.CHAT_RECORD + preConsultId;
        AppManager.getInstance().goWeb(view.getContext(), url);


    }

    @Override
    public Spannable getContentSummary(Context context, MsgRecordMessage data) {
        // Calling equals on the literal means a null recordType yields the doctor summary rather
        // than throwing, while bindView shows an empty title for it.
        if ("1".equals(data.getRecordType())) {
            return new SpannableString("[助理接诊记录]");
        }
        return new SpannableString("[医生接诊记录]");
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_sub_title;
        ConstraintLayout lay;
    }

}
