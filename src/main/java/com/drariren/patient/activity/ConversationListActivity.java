package com.drariren.patient.activity;

import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.MyConversationListAdapter;
import com.drariren.patient.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * All conversations (全部消息): RongIM's conversation list with the app's row adapter. A row opens its
 * private or group chat.
 */
public class ConversationListActivity extends BaseActivity {
    @BindView(R.id.set_topbar)
    QMUITopBarLayout setTopbar;

    @Override
    public int initLayout() {
        return R.layout.activity_conversation_list;
    }

    @Override
    public void initView() {
        setTopbar.setTitle("全部消息");
    }

    @Override
    public void initData() {
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setAdapter(new MyConversationListAdapter(this));
        // Private and group conversations, each listed on its own (not aggregated).
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();
        fragment.setUri(uri);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.conversation_list_container, fragment)
                .commit();
    }

    @Override
    public void initListener() {
        setTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
