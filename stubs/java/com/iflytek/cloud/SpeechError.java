package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC speech recognition (com.iflytek.cloud, not served by a registry; the engine needs
 * a microphone and iFlytek's cloud, which this machine lacks): a recognition error.
 */
public class SpeechError extends Exception {
    private final int errorCode;
    private final String errorDescription;

    public SpeechError(int errorCode, String errorDescription) {
        super(errorDescription + " (" + errorCode + ")");
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
