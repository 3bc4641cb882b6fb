/*
 * Hosts an instant-messaging conversation screen whose target and conversation type come from the
 * data URI of the launching Intent. onCreate parses that URI, fills the title bar, attempts an IM
 * reconnect for a logged-in user who is not connected, and places a ConversationFragmentEx in the
 * rong_content container; without URI data the activity just finishes. While resumed it records
 * the target as the last conversation in IMManager, and on destroy it clears that record and posts
 * a refresh event on the default EventBus.
 */
package com.drariren.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.patient.R;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.common.ResultCallback;
import com.drariren.patient.fragment.im.ConversationFragmentEx;
import com.drariren.patient.manager.IMManager;
import com.drariren.patient.view.AnnouceView;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @description： 融云聊天会话页
 */
public class ConversationPActivity extends BaseActivity {

    @BindView(R.id.btn_left)
    RelativeLayout btnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_arrow)
    ImageView ivTitleArrow;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.rong_content)
    FrameLayout rongContent;
    @BindView(R.id.view_annouce)
    AnnouceView annouceView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btn_share)
    RelativeLayout mBtnShare;

    private ConversationFragmentEx fragment;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String type = "-1";
    private String title;

    @Override
    protected boolean registerEventBus() {
        // Returns false to the base class's EventBus registration hook; this activity only posts
        // to the bus, in onDestroy.
        return false;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound with ButterKnife before setContentView, so every
        // @BindView field is set before initView reads it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_conversation, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            // targetId and title are null when their query parameters are absent; targetId is
            // later handed to IMManager in onResume and onDestroy.
            targetId = intent.getData().getQueryParameter("targetId");
            // The last path segment is upper-cased with Locale.US to match an enum constant name,
            // e.g. a segment "private" gives PRIVATE; valueOf throws IllegalArgumentException for
            // a name that matches no constant.
            conversationType = Conversation.ConversationType.valueOf(
                    intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            title = intent.getData().getQueryParameter("title");

            // initView runs only after binding, so the title and button views exist.
            initView();
            //重新连接一次，是否连接成功无所谓
            initConnectIM();
            //加载发送消息界面
            initConversationFragment();
        } else {
            // Without URI data there is no conversation to show, so the screen closes at once and
            // targetId stays null.
            finish();
        }
    }

    private void initConnectIM() {
        // The reconnect runs only for a logged-in user whose client is not already CONNECTED; both
        // outcomes are only logged, and the screen is built either way.
        if (UserUtil.getInstance().isLogin() && RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Logger.e("aaa ConversationActivity onSuccess line:134  融云链接成功");
                }

                @Override
                public void onFail(int errorCode) {
                    Logger.e("aaa ConversationActivity onFail line:139  融云重连失败");
                }
            });
        }
    }

    private void initConversationFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fm.findFragmentByTag(ConversationFragmentEx.class.getCanonicalName());
        this.fragment = new ConversationFragmentEx();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in rong_content, so a recreated activity ends up
        // with one fresh conversation fragment tagged with the class's canonical name.
        transaction.replace(R.id.rong_content, fragment, ConversationFragmentEx.class.getCanonicalName());
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, accepting that this transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        // A null title leaves the text view empty.
        tvTitle.setText(title);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish so it does not stay on screen over the
                // closing window.
                hintKbTwo();
                if (fragment != null) {
                    fragment = null;
                }
                finish();
            }
        });
        mBtnShare.setVisibility(View.GONE);
        ivTitleArrow.setVisibility(View.GONE);

        // Stores type under the SP_CONSULTID_TYPE preference key; nothing in this class changes it
        // from its initial "-1".
        SPManager.sPutString(Constant.SP_CONSULTID_TYPE, type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so coming back from another screen restores the record
        // that onDestroy clears.
        IMManager.getInstance().setLastConversationRecord(targetId, conversationType);
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the IME is active and a focused view with a window
        // token exists, since hideSoftInputFromWindow needs that token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posted on every destroy, configuration changes included, so subscribers refresh with
        // WEB_REFRESH.
        EventBus.getDefault().post(new RefreshDataEvent(Constant.WEB_REFRESH));
        // targetId may be null here if the activity finished early for lack of URI data.
        IMManager.getInstance().clearConversationRecord(targetId);
        fragment = null;
    }

}
