/*
 * Holds the current UserInfoBean in one shared instance that callers reach through getInstance.
 */
package com.drariren.patient.model;

public class UserInfoCenter {
    /**
     * Starts as a fresh UserInfoBean instance, so getUserInfoBean returns a non-null bean until
     * something stores null.
     */
    public UserInfoBean mUserInfoBean = new UserInfoBean();

    public static UserInfoCenter getInstance() {
        return InfoHolder.INSTANCE;
    }

    /**
     * The nested holder class is initialized by the JVM on first use, so the single instance is
     * created on the first getInstance call.
     */
    private static class InfoHolder {
        private static UserInfoCenter INSTANCE = new UserInfoCenter();
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    /**
     * Replaces the shared bean for everyone who uses the instance; because the field is public, it
     * can also be reassigned directly.
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }
}
