/*
 * Keeps the signed-in user's session in one shared LocalUserInfo, held by a lazily created
 * singleton and mirrored to the "cy_user_perfs" preference store so it survives restarts. Each
 * setter writes the preference first and then the in-memory object, while updateUserInfo reloads
 * every field from preferences. Both logout paths reset the login flag, tokens and rid, and remove
 * web cookies.
 */
package com.lib.other;

import android.content.Context;
import android.text.TextUtils;

import com.lib.user.LocalUserInfo;
import com.lib.utils.SPManager;
import com.lib.utils.WebUtil;

import io.rong.imkit.RongIM;

public class UserUtil {
    private static UserUtil sInstance;
    private static String sp_name = "cy_user_perfs";
    /**
     * In-memory copy that every getter reads; it stays in step with preferences only because each
     * setter writes both.
     */
    private LocalUserInfo userInfo;

    private UserUtil() {
        userInfo = new LocalUserInfo();
        // Loads the saved values, so a restarted process sees the previous login state.
        updateUserInfo();
    }

    /**
     * Synchronized, so concurrent first calls still build a single instance.
     */
    public synchronized static UserUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UserUtil();
        }
        return sInstance;
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        return userInfo.isLogin();
    }

    /**
     * 挤退登出
     */
    public void loginKill(Context context) {
        // Same reset as outLogin but without the RongIM logout; merchant and channel ids are left
        // as they are here and in outLogin.
        SPManager.get(sp_name).putBoolean("login", false);
        setRToken("");
        setRid("");
        setToken("");
        userInfo.clear();
        WebUtil.removeCookie(context);
    }

    /**
     * 退出登录
     */
    public void outLogin(Context context) {
        // The IM logout runs only when a non-empty rid is stored.
        if (!TextUtils.isEmpty(getRid())) {
            RongIM.getInstance().logout();
        }
        SPManager.get(sp_name).putBoolean("login", false);
        setRToken("");
        setRid("");
        setToken("");
        userInfo.clear();
        WebUtil.removeCookie(context);
    }

    /**
     * 登录成功，更新本地信息
     */
    public void login() {
        // Sets only the flag; tokens and ids are stored through their own setters.
        SPManager.get(sp_name).putBoolean("login", true);
        userInfo.setLogin(true);
    }

    /**
     * 获取用户token
     */
    public String getToken() {
        return userInfo.getToken();
    }

    public void setToken(String token) {
        // A null or empty token is saved as "" in preferences, but the memory copy gets the value
        // as passed, so after setToken(null) getToken returns null until the next reload.
        if (TextUtils.isEmpty(token)) {
            SPManager.get(sp_name).putString("token", "");
        } else {
            SPManager.get(sp_name).putString("token", token);
        }
        userInfo.setToken(token);
    }

    public String getRToken() {
        return userInfo.getRtoken();
    }

    public void setRToken(String token) {
        if (TextUtils.isEmpty(token)) {
            SPManager.get(sp_name).putString("rtoken", "");
        } else {
            SPManager.get(sp_name).putString("rtoken", token);
        }
        userInfo.setRtoken(token);
    }

    public String getRid() {
        return userInfo.getRid();
    }

    public void setRid(String rid) {
        if (TextUtils.isEmpty(rid)) {
            SPManager.get(sp_name).putString("rid", "");
        } else {
            SPManager.get(sp_name).putString("rid", rid);
        }
        userInfo.setRid(rid);
    }

    public String getMerchantId() {
        return userInfo.getMerchantId();
    }

    public void setMerchantId(String MerchantId) {
        if (TextUtils.isEmpty(MerchantId)) {
            SPManager.get(sp_name).putString("MerchantId", "");
        } else {
            SPManager.get(sp_name).putString("MerchantId", MerchantId);
        }
        userInfo.setMerchantId(MerchantId);
    }

    public String getChannelId() {
        return userInfo.getChannelId();
    }

    public void setChannelId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            SPManager.get(sp_name).putString("channelId", "");
        } else {
            SPManager.get(sp_name).putString("channelId", channelId);
        }
        userInfo.setChannelId(channelId);
    }

    public LocalUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LocalUserInfo userInfo) {
        // Only the argument's token is kept and the object itself is not stored; for example, an
        // argument with rid "a" leaves getRid at its saved value.
        setToken(userInfo.getToken());
        updateUserInfo();
    }

    private void updateUserInfo() {
        // A missing "login" entry reads as false.
        userInfo.setLogin(SPManager.get(sp_name).getBoolean("login", false));
        userInfo.setToken(SPManager.get(sp_name).getString("token"));
        userInfo.setRid(SPManager.get(sp_name).getString("rid"));
        userInfo.setRtoken(SPManager.get(sp_name).getString("rtoken"));
        userInfo.setMerchantId(SPManager.get(sp_name).getString("MerchantId"));
        userInfo.setChannelId(SPManager.get(sp_name).getString("channelId"));
    }
}
