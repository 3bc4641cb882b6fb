package io.rong.imkit.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for RongCloud IMKit's "more" action (io.rong.imkit.actions.IClickActions): an action offered for
 * the messages picked in a conversation's multi-select mode.
 */
public interface IClickActions {
    Drawable obtainDrawable(Context context);

    void onClick(Fragment curFragment);
}
