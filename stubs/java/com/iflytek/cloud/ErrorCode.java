package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC speech recognition (com.iflytek.cloud, not served by a registry; the engine needs
 * a microphone and iFlytek's cloud, which this machine lacks): error codes.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was spoken. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
