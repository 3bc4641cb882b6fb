package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.common.RLog;
import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.ResId;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's conversation screen (io.rong.imkit.fragment.ConversationFragment). Its
 * conversation comes from the Uri rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=.. (argument "RONG_URI", else
 * the host activity's intent data). Layout rc_fr_conversation: the message list (rc_list, rendered by
 * onResolveAdapter's adapter through the registered providers) and the input bar (rc_extension). It
 * reloads the list when a message of this conversation is sent, received or removed, and clears the
 * conversation's unread count while shown. The send button sends a text message.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private static final String TAG = "ConversationFragment";
    /**
     * At most 500 stored messages are fetched, and the whole list is reloaded after every send,
     * receive or removal; IMKit instead loads history in pages as the list is scrolled up.
     */
    private static final int HISTORY_COUNT = 500;

    private Uri mUri;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private ListView mListView;
    private MessageListAdapter mAdapter;
    private RongExtension mExtension;
    private boolean mShown;

    private final RongIMClient.KitListener kitListener = new RongIMClient.KitListener() {
        @Override
        public void onMessageReceived(Message message, int left) {
            if (isThisConversation(message)) {
                if (mShown) {
                    RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
                }
                loadMessages();
            }
        }

        @Override
        public void onMessageChanged(Message message) {
            if (isThisConversation(message)) {
                loadMessages();
            }
        }

        @Override
        public void onStoreChanged() {
            loadMessages();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUri = args.getParcelable("RONG_URI");
        }
        if (mUri == null && getActivity() != null && getActivity().getIntent() != null) {
            mUri = getActivity().getIntent().getData();
        }
        if (mUri != null) {
            mTargetId = mUri.getQueryParameter("targetId");
            String type = mUri.getLastPathSegment();
            if (!TextUtils.isEmpty(type)) {
                mConversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        View view = inflater.inflate(ResId.layout(context, "rc_fr_conversation"), container, false);
        mListView = findViewById(view, ResId.id(context, "rc_list"));
        mAdapter = onResolveAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mExtension = findViewById(view, ResId.id(context, "rc_extension"));
        if (mExtension != null) {
            mExtension.setFragment(this);
            mExtension.setExtensionClickListener(this);
            mExtension.setConversation(mConversationType, mTargetId);
        }
        RongIMClient.addKitListener(kitListener);
        loadMessages();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mShown = true;
        if (mConversationType != null && mTargetId != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    @Override
    public void onPause() {
        mShown = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeKitListener(kitListener);
        if (mExtension != null) {
            mExtension.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mExtension != null) {
            mExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    private boolean isThisConversation(Message message) {
        return message.getConversationType() == mConversationType && message.getTargetId() != null
                && message.getTargetId().equals(mTargetId);
    }

    /** Shows this conversation's stored messages, oldest first, scrolled to the newest. */
    private void loadMessages() {
        if (mAdapter == null || mConversationType == null || mTargetId == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, HISTORY_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        mAdapter.clear();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            mAdapter.add(UIMessage.obtain(messages.get(i)));
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mListView != null) {
                            mListView.setSelection(mAdapter.getCount() - 1);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        RLog.e(TAG, "history: " + e);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public Uri getUri() {
        return mUri;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public void onReadReceiptStateClick(Message message) {
    }

    public void onShowStarAndTabletDialog(String dialogId) {
    }

    /** Shows the warning; confirming closes the conversation screen. */
    public void onWarningDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }).show();
    }

    public boolean showMoreClickItem() {
        return false;
    }

    public void onShowAnnounceView(String announceMsg, String announceUrl) {
    }

    /** Actions for the messages picked in multi-select mode (this stand-in offers none of its own). */
    public List<IClickActions> getMoreClickActions() {
        return new ArrayList<>();
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            RLog.e(TAG, "text content must not be null");
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)), null, null, null);
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onExtensionExpanded(int h) {
        if (mListView != null && mAdapter != null) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    @Override
    public void onExtensionCollapsed() {
    }
}
