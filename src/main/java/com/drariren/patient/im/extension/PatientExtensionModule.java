/*
 * Builds the chat input plugins for a patient conversation from a list of integer codes given at
 * construction: code 16 adds a WithSeeDoctorPlugin bound to the stored Context, and any other code
 * adds nothing. The gathered list is then emptied when DataUtil.idNotNull rejects the code list,
 * or when the stored id equals "-1", so either condition hides all plugins.
 */
package com.drariren.patient.im.extension;

import android.content.Context;
import android.util.Log;

import com.lib.utils.DataUtil;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class PatientExtensionModule implements IExtensionModule {
    /**
     * The constructor replaces this empty list with its argument, so extendList holds whatever
     * list the caller passes.
     */
    private List<Integer> extendList=new ArrayList<>();
    String Id;
    Context mContext;

    public PatientExtensionModule(Context mContext, List<Integer> mExtendList,String ids) {
        this.extendList=mExtendList;
        this.Id=ids;
        this.mContext=mContext;
    }

    @Override
    public void onInit(String s) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // extendList must be non-null because it is printed and iterated here, and Id must be
        // non-null because equals is called on it below.
        Log.i("PatientExtensionModule", "getPluginModules:"+extendList.toString()+"-id:"+Id);
        List<IPluginModule> pluginModules=new ArrayList<>();
        // Duplicates are kept: codes [16, 0, 16] yield two separate WithSeeDoctorPlugin entries,
        // and an id of "-1" then clears both.
        for (int i = 0; i < extendList.size(); i++) {
            switch (extendList.get(i)){
                case 0:
                    break;
                case 16://加诊
                    pluginModules.add(new WithSeeDoctorPlugin(mContext));
                    break;
                default:
                    break;
            }
        }
        if (!DataUtil.idNotNull(extendList)){
            pluginModules.clear();
        }
        if (Id.equals("-1")){
            pluginModules.clear();
        }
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
