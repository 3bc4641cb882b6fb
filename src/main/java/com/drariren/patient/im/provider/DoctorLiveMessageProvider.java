/*
 * Renders a topic-sharing card in the chat list with a fixed heading, the message's title and its
 * cover image, and opens a detail page when tapped. newView inflates the layout and stores a
 * ViewHolder in the tag, bindView sizes the card to 70% of the screen width and fills it, and
 * onItemClick builds the detail URL from the live id.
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
import com.drariren.patient.im.message.DoctorLiveMessage;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.lib.utils.ScreenUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Binds DoctorLiveMessage to this provider for the chat list, showing the sender portrait and no
 * progress indicator.
 */
@ProviderTag(messageContent = DoctorLiveMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false)
public class DoctorLiveMessageProvider extends IContainerItemProvider.MessageProvider<DoctorLiveMessage> {

    @Override
    public void bindView(View v, int i, DoctorLiveMessage pokeMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Context context = v.getContext();

        // 卡片宽度为屏幕宽度的 70%
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.lay.getLayoutParams();
        // The cast requires lay's parent to supply FrameLayout.LayoutParams; on a 1080-pixel-wide
        // screen this gives (int) 756.0 = 756, and any fraction is truncated.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        // Setting the params back is what makes the new width apply on the next layout pass.
        viewHolder.lay.setLayoutParams(layoutParams);

        // The heading is a fixed label rather than message data, so every such card shows the same
        // heading.
        viewHolder.tv_title.setText("课题分享");
        viewHolder.tv_content.setText(pokeMessage.getTitle());
        ImageLoader.getInstance().displayImage(viewHolder.iv_cover, pokeMessage.getCover());

    }

    @Override
    public Spannable getContentSummary(Context context, DoctorLiveMessage RecommendPrescriptionMessage) {
        return new SpannableString("[课题分享]");
    }

    @Override
    public Spannable getContentSummary(DoctorLiveMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, DoctorLiveMessage message, UIMessage uiMessage) {
        // Returns without opening anything when CommonUtil.onClick() reports true.
        if (CommonUtil.onClick()) {
            return;
        }

        String doctorLiveId=message.getDoctorLiveId();
        // The live id is appended straight onto VIDEO_DETAIL, and the web page opens with a fixed
        // title.
        AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.VIDEO_DETAIL+doctorLiveId,"课题详情");

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_article, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.iv_cover = view.findViewById(R.id.iv_cover);
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);

        view.setTag(holder);
        return view;
    }

    /**
     * Holds the card's views between newView and bindView.
     */
    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private QMUIRadiusImageView iv_cover;
        ConstraintLayout lay;
    }

}
