package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC speech recognition (com.iflytek.cloud, not served by a registry; the engine needs
 * a microphone and iFlytek's cloud, which this machine lacks): result of engine initialisation.
 */
public interface InitListener {
    void onInit(int code);
}
