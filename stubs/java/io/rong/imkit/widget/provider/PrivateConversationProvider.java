package io.rong.imkit.widget.provider;

import android.net.Uri;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's private conversation provider: a one-to-one chat in the conversation list,
 * titled with the user's cached name.
 */
@ConversationProviderTag(conversationType = "private")
public class PrivateConversationProvider extends BaseConversationProvider {
    @Override
    public String getTitle(String id) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(id);
        return info == null ? id : info.getName();
    }

    @Override
    public Uri getPortraitUri(String id) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(id);
        return info == null ? null : info.getPortraitUri();
    }
}
