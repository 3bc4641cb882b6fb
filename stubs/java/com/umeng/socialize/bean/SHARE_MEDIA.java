package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share (com.umeng.socialize, not served by a registry; the target apps are absent): the share targets.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
