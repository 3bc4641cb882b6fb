package io.rong.push;

/**
 * Stand-in for RongCloud push's channel type (io.rong.push.PushType): which push channel a notification came
 * through.
 */
public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, VIVO, OPPO, GOOGLE_FCM, UNKNOWN
}
