package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMKit's conversation list screen (io.rong.imkit.fragment.ConversationListFragment):
 * the connected user's conversations of the types named as query parameters of its Uri
 * (rong://&lt;package&gt;/conversationlist?private=false&amp;group=false; none named: all types) in a list (the adapter
 * given with setAdapter, else onResolveAdapter's), refreshed when messages arrive or counts change; a tap
 * opens the conversation.
 */
public class ConversationListFragment extends Fragment {
    private ListView mListView;
    private ConversationListAdapter mAdapter;
    private Uri mUri;

    private final RongIMClient.KitListener kitListener = new RongIMClient.KitListener() {
        @Override
        public void onMessageReceived(Message message, int left) {
            loadConversations();
        }

        @Override
        public void onMessageChanged(Message message) {
            loadConversations();
        }

        @Override
        public void onStoreChanged() {
            loadConversations();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        if (mAdapter == null) {
            mAdapter = onResolveAdapter(inflater.getContext());
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = mAdapter.getItem(position);
                if (item != null) {
                    RongIM.getInstance().startConversation(view.getContext(), item.getConversationType(),
                            item.getConversationTargetId(), item.getUIConversationTitle());
                }
            }
        });
        RongIMClient.addKitListener(kitListener);
        return mListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeKitListener(kitListener);
        super.onDestroyView();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
    }

    private Conversation.ConversationType[] types() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (mUri != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                // Only whether a type is named counts here, so its value is ignored; in IMKit a
                // value of true shows all conversations of that type folded into one row.
                if (mUri.getQueryParameter(t.getName()) != null) {
                    types.add(t);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    private void loadConversations() {
        if (mAdapter == null || mListView == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                Context context = mListView.getContext();
                mAdapter.clear();
                for (Conversation c : conversations) {
                    mAdapter.add(UIConversation.obtain(context, c));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types());
    }
}
