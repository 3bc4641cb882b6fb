package com.drariren.patient.common;

/**
 * Outcome of an asynchronous call such as IMManager.connectIM: the result on success, or the
 * error code on failure.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFail(int errorCode);
}
