package io.rong.imkit.widget.provider;

import android.net.Uri;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Group;

/**
 * Stand-in for RongCloud IMKit's group conversation provider: a group chat in the conversation list, titled
 * with the group's cached name.
 */
@ConversationProviderTag(conversationType = "group")
public class GroupConversationProvider extends BaseConversationProvider {
    @Override
    public String getTitle(String id) {
        Group group = RongUserInfoManager.getInstance().getGroupInfo(id);
        return group == null ? id : group.getName();
    }

    @Override
    public Uri getPortraitUri(String id) {
        Group group = RongUserInfoManager.getInstance().getGroupInfo(id);
        return group == null ? null : group.getPortraitUri();
    }
}
