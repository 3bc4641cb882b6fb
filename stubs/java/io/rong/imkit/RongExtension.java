package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's input bar (io.rong.imkit.RongExtension): a text field with a send button
 * (layout rc_ext_extension_bar, inflated by the constructor) and a "+" button opening a board with the
 * plugins of the registered extension modules. Sending and the board report to the conversation screen
 * (IExtensionClickListener). No emoticon board and no burn-after-reading switch (isFireStatus is false).
 */
public class RongExtension extends LinearLayout {
    private EditText editText;
    private View sendToggle;
    private View pluginToggle;
    private GridLayout pluginBoard;
    private IExtensionClickListener extensionClickListener;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IExtensionModule> attachedModules = new ArrayList<>();
    private boolean fireStatus;

    public RongExtension(Context context) {
        super(context);
        initView();
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        Context context = getContext();
        LayoutInflater.from(context).inflate(ResId.layout(context, "rc_ext_extension_bar"), this, true);
        editText = findViewById(ResId.id(context, "rc_edit_text"));
        sendToggle = findViewById(ResId.id(context, "rc_send_toggle"));
        pluginToggle = findViewById(ResId.id(context, "rc_plugin_toggle"));
        pluginBoard = new GridLayout(context);
        pluginBoard.setColumnCount(4);
        pluginBoard.setVisibility(GONE);
        addView(pluginBoard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sendToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (extensionClickListener != null) {
                    extensionClickListener.onSendToggleClick(v, text);
                }
                editText.setText("");
            }
        });
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExtensionExpanded()) {
                    collapseExtension();
                    return;
                }
                hideKeyboard();
                pluginBoard.setVisibility(VISIBLE);
                if (extensionClickListener != null) {
                    extensionClickListener.onPluginToggleClick(v, pluginBoard);
                    extensionClickListener.onExtensionExpanded(pluginBoard.getHeight());
                }
            }
        });
    }

    /** Sets the conversation and fills the plugin board from the registered extension modules. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        attachedModules.clear();
        pluginBoard.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            attachedModules.add(module);
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        Context context = getContext();
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        for (final IPluginModule plugin : plugins) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(plugin.obtainDrawable(context));
            TextView title = new TextView(context);
            title.setText(plugin.obtainTitle(context));
            item.addView(icon, new LayoutParams(size, size));
            item.addView(title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            pluginBoard.addView(item);
        }
        pluginToggle.setVisibility(plugins.isEmpty() ? GONE : VISIBLE);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.extensionClickListener = listener;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Starts an activity for a plugin; its result comes back to that plugin's onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if (index < 0 || fragment == null) {
            throw new IllegalArgumentException("plugin is not on this input bar");
        }
        // A requestCode above 255 is silently cut to its low 8 bits here, whereas the library's
        // RongExtension throws IllegalArgumentException for it; for example, 300 reaches the
        // plugin's onActivityResult as 44.
        fragment.startActivityForResult(intent, ((index + 1) << 8) + (requestCode & 0xff));
    }

    /** Hands an activity result started by startActivityForPluginResult to its plugin. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) {
            plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    public void collapseExtension() {
        hideKeyboard();
        if (pluginBoard.getVisibility() == VISIBLE) {
            pluginBoard.setVisibility(GONE);
            if (extensionClickListener != null) {
                extensionClickListener.onExtensionCollapsed();
            }
        }
    }

    public boolean isExtensionExpanded() {
        return pluginBoard.getVisibility() == VISIBLE;
    }

    /** Burn-after-reading mode; this stand-in's bar has no switch for it. */
    public boolean isFireStatus() {
        return fireStatus;
    }

    public void onDestroy() {
        for (IExtensionModule module : attachedModules) {
            module.onDetachedFromExtension();
        }
        attachedModules.clear();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
