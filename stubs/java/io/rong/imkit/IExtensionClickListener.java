package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for RongCloud IMKit's input-bar listener (io.rong.imkit.IExtensionClickListener): what the input
 * bar (RongExtension) tells its conversation screen.
 */
public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    void onPluginToggleClick(View v, ViewGroup extensionBoard);

    void onEmoticonToggleClick(View v, ViewGroup extensionBoard);

    void onExtensionExpanded(int h);

    void onExtensionCollapsed();
}
