/*
 * Extends RongCloud IMKit's ConversationListAdapter to draw conversation rows with its own layout.
 * newView inflates rc_item_conversation_my and stores its subviews in a ViewHolder kept as the
 * view's tag. bindView reads that tag and lets the template provider for the conversation type
 * fill the content area. It then sets the pinned-row background, a default avatar chosen by type,
 * and the unread indicator.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drariren.patient.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

public class MyConversationListAdapter extends ConversationListAdapter {

    Context mContext;
    LayoutInflater mInflater;

    @Override
    public long getItemId(int i) {
        UIConversation conversation = getItem(i);
        return conversation == null ? 0 : conversation.hashCode();
    }

    /**
     * Holds the row's subviews, found once in newView, so bindView does not search the layout on
     * every bind.
     */
    class ViewHolder {
        AsyncImageView leftImageView;
        ProviderContainerView contentView;
        ImageView unReadMsgCountIcon;
        View layout;
    }

    public MyConversationListAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder mHolder;
        View result = mInflater.inflate(R.layout.rc_item_conversation_my, group, false);
        mHolder = new ViewHolder();
        mHolder.layout = (View) findViewById(result, R.id.rc_item_conversation);
        mHolder.leftImageView = (AsyncImageView) findViewById(result, R.id.rc_left);
        mHolder.contentView = (ProviderContainerView) findViewById(result, R.id.rc_content);
        mHolder.unReadMsgCountIcon = (ImageView) findViewById(result, R.id.rc_unread_message_icon);
        // bindView casts the tag back to ViewHolder, so every view it receives must have been
        // created by newView.
        result.setTag(mHolder);
        return result;
    }

    @Override
    protected void bindView(View view, int position, UIConversation data) {
        ViewHolder mHolder = (ViewHolder) view.getTag();

        ProviderContainerView providerView = (ProviderContainerView) mHolder.contentView;
        // The provider is looked up by the conversation type's name. The container inflates that
        // provider's content view, which the same provider then fills for this conversation.
        IContainerItemProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        View contentView = providerView.inflate(provider);
        provider.bindView(contentView, position, data);


        // Both branches set a background because rows are reused; pinned conversations get
        // rc_conversation_top_bg.
        if (data.isTop()) {
            mHolder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.rc_conversation_top_bg));
        } else {
            mHolder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.rc_text_color_primary_inverse));
        }

        RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());

        int defaultId;
        // Group and discussion conversations get their own default portraits; every other type
        // uses rc_default_portrait.
        if (data.getConversationType() == Conversation.ConversationType.GROUP) {
            defaultId = R.drawable.rc_default_group_portrait;
        } else if (data.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            defaultId = R.drawable.rc_default_discussion_portrait;
        } else {
            defaultId = R.drawable.rc_default_portrait;
        }


        // When there is no icon URL, setAvatar gets a null string, so the type's default portrait
        // is shown.
        if (data.getIconUrl() != null) {

            mHolder.leftImageView.setAvatar(data.getIconUrl().toString(), defaultId);

        } else {
            mHolder.leftImageView.setAvatar((String) null, defaultId);
        }

        // A count of 0 hides the icon. A positive count shows it and picks the drawable by remind
        // type. For example, 3 unread with REMIND_WITH_COUNTING shows rc_unread_count_bg, and any
        // other remind type shows rc_unread_remind_without_count.
        if (data.getUnReadMessageCount() > 0) {
            mHolder.unReadMsgCountIcon.setVisibility(View.VISIBLE);
            if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                mHolder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_count_bg);
            } else {
                mHolder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_remind_without_count);
            }
        } else {
            mHolder.unReadMsgCountIcon.setVisibility(View.GONE);
        }

    }
}
