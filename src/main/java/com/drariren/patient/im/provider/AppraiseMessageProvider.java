/*
 * Renders a service-evaluation chat message as a centred card without the sender portrait. newView
 * inflates the layout and caches its views in a ViewHolder set as the view tag. bindView reads
 * that holder back, sizes the card, and shows a fixed "服务评价:" title with the rating level and
 * comment text. It also lists the evaluation tags in a four-column grid, and previews show
 * "[服务评价]".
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.R;
import com.drariren.patient.im.adapter.GridRaiseAdapter;
import com.drariren.patient.im.message.AppraiseMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(centerInHorizontal = true, messageContent = AppraiseMessage.class, showPortrait = false, showProgress = false)
public class AppraiseMessageProvider extends IContainerItemProvider.MessageProvider<AppraiseMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_appraise, group, false);
        ViewHolder vh = new ViewHolder();
        vh.tv_title = view.findViewById(R.id.v1);
        vh.tv_level = view.findViewById(R.id.tv_level);
        vh.tv_detail = view.findViewById(R.id.tv_detail);
        vh.rv = view.findViewById(R.id.rv);
        vh.lay = view.findViewById(R.id.lay);

        view.setTag(vh);
        return view;
    }

    @Override
    public void bindView(View view, int i, AppraiseMessage msg, UIMessage uiMessage) {
        ViewHolder vh = (ViewHolder) view.getTag();
        Context context = view.getContext();
        // The card takes 90% of the screen width, wider than the 70% drug and article cards; on a
        // 1080-pixel screen that is 972 pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.lay.getLayoutParams();
        layoutParams.width = (int) (0.9 * (ScreenUtil.getScreenWidth(context)));
        vh.lay.setLayoutParams(layoutParams);

        vh.tv_title.setText("服务评价:");

        vh.tv_level.setText(msg.getLevel());
        vh.tv_detail.setText(msg.getContent());

        // A new layout manager and adapter are set on every bind, so a reused row shows only the
        // current message's tags.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        vh.rv.setLayoutManager(layoutManager);

        GridRaiseAdapter gridRaiseAdapter = new GridRaiseAdapter(msg.getTags());
        vh.rv.setAdapter(gridRaiseAdapter);
    }

    /**
     * Returns null; the preview text comes from the context overload.
     */
    @Override
    public Spannable getContentSummary(AppraiseMessage appraiseMessage) {

        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, AppraiseMessage appraiseMessage) {
        return new SpannableString("[服务评价]");
    }

    @Override
    public void onItemClick(View view, int i, AppraiseMessage appraiseMessage, UIMessage uiMessage) {
    }

    /**
     * Holds the title, level and comment views, the tag grid and the container whose width
     * bindView sets.
     */
    private class ViewHolder {
        TextView tv_title, tv_level, tv_detail;
        RecyclerView rv;
        ConstraintLayout lay;
    }


}
