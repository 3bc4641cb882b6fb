package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud's SDK callback holder (io.rong.imlib.IRongCallback): the send-message callback.
 */
public interface IRongCallback {
    interface ISendMessageCallback {
        /** The message is stored locally (it has its id). */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
