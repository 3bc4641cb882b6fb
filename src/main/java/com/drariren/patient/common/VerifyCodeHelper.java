package com.drariren.patient.common;

import com.lib.utils.SPManager;

/**
 * Resend cooldown of SMS codes. The last send time is stored per type key, so the countdown
 * survives leaving and reopening the screen.
 */
public class VerifyCodeHelper {

    /**
     * 验证码重发间隔 60s
     */
    private static final long CODE_INTERVAL = 60 * 1000;

    private static String key(String type) {
        return "SP_VERIFY_CODE_TIME_" + type;
    }

    public static void setCodeTime(String type, long timeMillis) {
        SPManager.sPutString(key(type), String.valueOf(timeMillis));
    }

    private static long getLeftMillis(String type) {
        long sendTime;
        try {
            sendTime = Long.parseLong(SPManager.sGetString(key(type)));
        } catch (NumberFormatException e) {
            return 0;
        }
        long left = sendTime + CODE_INTERVAL - System.currentTimeMillis();
        return left > 0 ? left : 0;
    }

    public static boolean canGetCode(String type) {
        return getLeftMillis(type) == 0;
    }

    /**
     * Seconds left before a new code may be requested, e.g. "59s".
     */
    public static String getCodeLeftTime(String type) {
        return (getLeftMillis(type) + 999) / 1000 + "s";
    }
}
