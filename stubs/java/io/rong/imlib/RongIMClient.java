package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient). RongCloud's cloud service can't be had
 * here, so the client talks to an in-process service, {@link LocalImService}: connect with a token (format
 * "im-" + userId + "-" + random, the service derives the user from it), connection status and its
 * listener, send (onAttached, then onSuccess / onError), history, conversations, unread counts by each
 * type's MessageTag flag, and a receive listener for messages the service delivers to this user.
 * Callbacks run on the main thread (at once when called there).
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static Context context;
    private static String appKey;
    private static OnReceiveMessageListener receiveMessageListener;
    private static ConnectionStatusListener connectionStatusListener;
    static final List<KitListener> kitListeners = new CopyOnWriteArrayList<>();

    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String currentUserId;
    private String token;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Here the app key stays null. For this overload, RongCloud's SDK reads the key from the
     * manifest's RONG_CLOUD_APP_KEY meta-data.
     */
    public static void init(Context ctx) {
        init(ctx, null);
    }

    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appKey = key;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** Makes a message class known by its @MessageTag object name, so it can be sent and decoded. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        // A class without @MessageTag gives an IllegalArgumentException in this stub. RongCloud's
        // SDK declares the checked AnnotationNotFoundException for that case.
        LocalImService.registerMessageType(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** Connects the user the token belongs to; a token the service does not know gives onTokenIncorrect. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = INSTANCE;
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        final String userId = LocalImService.userIdOfToken(token);
        if (userId == null) {
            client.currentUserId = null;
            client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return client;
        }
        client.token = token;
        client.currentUserId = userId;
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                // Messages that arrived while this user was offline.
                List<Message> pending = LocalImService.takePending(userId);
                for (int i = 0; i < pending.size(); i++) {
                    client.dispatchReceived(pending.get(i), pending.size() - 1 - i);
                }
            }
        });
        return client;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getToken() {
        return token;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        currentUserId = null;
        token = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onChanged(newStatus);
                }
            }
        });
    }

    /**
     * Sends a message: stores it for this user (onAttached, with its id), hands it to the target (the other
     * user, or every member of the group) and reports onSuccess; onError when not connected or when the
     * message type is not registered.
     */
    public Message sendMessage(final Message message, String pushContent, String pushData,
                               final IRongCallback.ISendMessageCallback callback) {
        // This stub ignores pushContent and pushData. RongCloud's SDK uses them for the remote
        // push that an offline receiver gets.
        MessageContent content = message.getContent();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(LocalImService.now());
        message.setSentStatus(Message.SentStatus.SENDING);
        if (content == null || !LocalImService.isRegistered(content.getClass())) {
            RLog.e(TAG, "message type not registered: " + (content == null ? null : content.getClass().getName()));
            message.setSentStatus(Message.SentStatus.FAILED);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.PARAMETER_ERROR);
                    }
                }
            });
            return message;
        }
        final boolean online = status == ConnectionStatusListener.ConnectionStatus.CONNECTED && currentUserId != null;
        LocalImService.store(currentUserId, message, online);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
                notifyKitMessage(message);
                if (online) {
                    LocalImService.route(currentUserId, message);
                    message.setSentStatus(Message.SentStatus.SENT);
                    LocalImService.updateSentStatus(currentUserId, message);
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                } else {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    LocalImService.updateSentStatus(currentUserId, message);
                    if (callback != null) {
                        callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                    }
                }
                notifyKitMessage(message);
            }
        });
        return message;
    }

    /** Conversations of this user (of the given types, or all), pinned first, then newest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback, final Conversation.ConversationType... types) {
        final List<Conversation> list = LocalImService.conversations(currentUserId, types);
        deliver(callback, list);
    }

    /** The newest count messages of a conversation, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        deliver(callback, LocalImService.history(currentUserId, type, targetId, -1, count));
    }

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        deliver(callback, LocalImService.history(currentUserId, type, targetId, oldestMessageId, count));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        deliver(callback, LocalImService.unreadCount(currentUserId, null, types));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        deliver(callback, LocalImService.unreadCount(currentUserId, targetId, type));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean changed = LocalImService.clearUnread(currentUserId, type, targetId);
        if (changed) {
            notifyKitChanged();
        }
        deliver(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        // The service drops the conversation together with its stored messages, so a later history
        // call gives an empty list. RongCloud's SDK removes only the list entry and keeps the
        // messages.
        boolean removed = LocalImService.removeConversation(currentUserId, type, targetId);
        notifyKitChanged();
        deliver(callback, removed);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        boolean done = LocalImService.setTop(currentUserId, type, targetId, isTop);
        notifyKitChanged();
        deliver(callback, done);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean done = LocalImService.deleteMessages(currentUserId, messageIds);
        notifyKitChanged();
        deliver(callback, done);
    }

    /** Marks a received message as read at the given time (burn-after-reading starts from it). */
    public void setMessageReadTime(long messageId, long timestamp, OperationCallback callback) {
        LocalImService.setReadTime(currentUserId, (int) messageId, timestamp);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Called by the in-process service for a message delivered to the connected user. */
    void dispatchReceived(final Message message, final int left) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, left);
                }
                for (KitListener l : kitListeners) {
                    l.onMessageReceived(message, left);
                }
            }
        });
    }

    void notifyKitChanged() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (KitListener l : kitListeners) {
                    l.onStoreChanged();
                }
            }
        });
    }

    private void notifyKitMessage(Message message) {
        for (KitListener l : kitListeners) {
            l.onMessageChanged(message);
        }
    }

    /** Link from this client to the IMKit stand-in (conversation screen, unread observers, extension modules). */
    public static void addKitListener(KitListener listener) {
        if (!kitListeners.contains(listener)) {
            kitListeners.add(listener);
        }
    }

    public static void removeKitListener(KitListener listener) {
        kitListeners.remove(listener);
    }

    public interface KitListener {
        void onMessageReceived(Message message, int left);

        /** A message of this user was stored or changed its sent status. */
        void onMessageChanged(Message message);

        /** Unread counts, pins or stored messages changed. */
        void onStoreChanged();
    }

    private static <T> void deliver(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** @param left how many more messages follow in this batch */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid.");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface DestructCountDownTimerListener {
        void onTick(long untilFinished, String messageId);

        void onStop(String messageId);
    }

    /**
     * Only a handful of codes exist here; RongCloud's SDK defines many more.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        NOT_IN_GROUP(22406, "not in group"),
        PARAMETER_ERROR(33003, "parameter error or message type not registered");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

}
