/*
 * Defines an extension module that offers the toolkit's stock image plugin as its only plugin, for
 * every conversation type, and contributes no emoticon tabs. Its init, connect, disconnect,
 * attach, detach and received-message callbacks have empty bodies.
 */
package com.drariren.patient.im.extension;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MyDefaultExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String s) {

    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A fresh list is built on each call, so a caller may change the returned list without
        // affecting later calls. The conversation type is not consulted.
        List<IPluginModule> pluginModules = new ArrayList<IPluginModule>();
        pluginModules.add(new ImagePlugin());
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return null;
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onConnect(String s) {

    }

    @Override
    public void onAttachedToExtension(RongExtension rongExtension) {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }

    @Override
    public void onDetachedFromExtension() {

    }
}
