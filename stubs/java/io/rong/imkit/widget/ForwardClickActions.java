package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.ResId;
import io.rong.imkit.actions.IClickActions;

/**
 * Stand-in for RongCloud IMKit's forward action (io.rong.imkit.widget.ForwardClickActions): an entry of the
 * multi-select "more" actions. This stand-in's conversation screen has no multi-select mode, so the action
 * is never shown and its click does nothing.
 */
public class ForwardClickActions implements IClickActions {
    public ForwardClickActions() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, ResId.of(context, "drawable", "rc_forward_selector"));
    }

    @Override
    public void onClick(Fragment curFragment) {
    }
}
