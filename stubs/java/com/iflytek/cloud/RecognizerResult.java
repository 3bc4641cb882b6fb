package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC speech recognition (com.iflytek.cloud, not served by a registry; the engine needs
 * a microphone and iFlytek's cloud, which this machine lacks): one recognition result, as JSON text.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
