package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for iFlytek MSC speech recognition (com.iflytek.cloud, not served by a registry; the engine needs
 * a microphone and iFlytek's cloud, which this machine lacks): listener of a recognition session.
 */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
