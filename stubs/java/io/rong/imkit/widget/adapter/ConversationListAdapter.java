package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.ResId;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's conversation list adapter (io.rong.imkit.widget.adapter.ConversationListAdapter):
 * one row per conversation (layout rc_item_conversation): portrait, the body made by the conversation
 * provider of its type, and the unread count.
 */
public class ConversationListAdapter extends BaseAdapter<UIConversation> {

    private static class ViewHolder {
        AsyncImageView portrait;
        ProviderContainerView content;
        TextView unread;
    }

    public ConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(ResId.layout(context, "rc_item_conversation"), group, false);
        ViewHolder h = new ViewHolder();
        h.portrait = findViewById(view, ResId.id(context, "rc_left"));
        h.content = findViewById(view, ResId.id(context, "rc_content"));
        h.unread = findViewById(view, ResId.id(context, "rc_unread_message"));
        view.setTag(h);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, UIConversation data) {
        ViewHolder h = (ViewHolder) v.getTag();
        IContainerItemProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        if (provider == null) {
            provider = RongContext.getInstance().getConversationTemplate(Conversation.ConversationType.PRIVATE.getName());
        }
        View content = h.content.inflate(provider);
        provider.bindView(content, position, data);
        String portraitName = data.getConversationType() == Conversation.ConversationType.GROUP
                ? "rc_default_group_portrait" : "rc_default_portrait";
        h.portrait.setAvatar(data.getIconUrl() == null ? null : data.getIconUrl().toString(),
                ResId.of(mContext, "drawable", portraitName));
        int unread = data.getUnReadMessageCount();
        h.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        h.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }
}
