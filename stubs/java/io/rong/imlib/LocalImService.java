package io.rong.imlib;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Part of the stand-in for RongCloud's SDK (no such class in it): the in-process replacement of RongCloud's
 * cloud service, which can't be had here. It reads tokens ("im-" + userId + "-" + random), keeps
 * each user's conversations and messages (stored as object name + encoded JSON bytes, decoded again through
 * the registered class's (byte[]) constructor whenever read), counts unread messages by each type's
 * MessageTag flag, routes sent messages to the other user or the group's members, and lets a test or the
 * stand-in backend play the other side (a doctor): {@link #deliver}.
 */
public final class LocalImService {

    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    /**
     * Conversations and messages live only in these static maps, so they disappear with the
     * process or with reset(). RongCloud's SDK keeps them in its local database on the device.
     */
    private static final Map<String, Map<String, Conv>> STORES = new HashMap<>();
    private static final Map<String, List<Record>> PENDING = new HashMap<>();
    private static final Map<String, Set<String>> GROUPS = new HashMap<>();
    private static int nextMessageId = 1;

    static {
        registerDefaults();
    }

    private LocalImService() {
    }

    private static void registerDefaults() {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(CallSTerminateMessage.class);
    }

    /** The user id a token belongs to, or null when it is not a token of this service. */
    public static String userIdOfToken(String token) {
        if (token == null || !token.startsWith("im-")) {
            return null;
        }
        int end = token.lastIndexOf('-');
        if (end <= 3) {
            return null;
        }
        return token.substring(3, end);
    }

    /** Creates (or replaces) a group and its members, so group messages reach every member. */
    public static synchronized void createGroup(String groupId, Collection<String> memberIds) {
        GROUPS.put(groupId, new LinkedHashSet<>(memberIds));
    }

    /**
     * The other side (e.g. a doctor, fromUserId) sends content to the connected user: in a PRIVATE
     * conversation targetId is the sender (null means fromUserId), in a GROUP it is the group id. The content
     * goes through encode() and is decoded again for the receiver; it is stored (when its flag says so),
     * counted as unread (flag bit 2) and handed to the receive listener. Returns the received message.
     */
    public static Message deliver(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (userId == null) {
            throw new IllegalStateException("no IM user is connected");
        }
        return deliverTo(userId, fromUserId, type, targetId, content);
    }

    /** Like {@link #deliver}, to any user; a user who is not connected gets it when connecting. */
    public static Message deliverTo(String toUserId, String fromUserId, Conversation.ConversationType type, String targetId,
                                    MessageContent content) {
        String objectName = objectNameOf(content.getClass());
        if (objectName == null || !isRegistered(content.getClass())) {
            throw new IllegalArgumentException("message type not registered: " + content.getClass().getName());
        }
        Record r = new Record();
        r.type = type;
        r.targetId = targetId != null ? targetId : fromUserId;
        r.senderUserId = fromUserId;
        r.direction = Message.MessageDirection.RECEIVE;
        r.objectName = objectName;
        r.data = content.encode();
        r.sentTime = now();
        r.uid = UUID.randomUUID().toString();
        r.sentStatus = Message.SentStatus.RECEIVED;
        return receive(toUserId, r, flagOf(content.getClass()));
    }

    private static long lastTime;

    /** The service's clock in milliseconds, strictly increasing, so that messages keep the order they were sent in. */
    static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /**
     * Drops every user, message and group (not the registered types) and the screens' listeners, as when the app's
     * process ends; the client is logged out.
     */
    public static synchronized void reset() {
        RongIMClient.kitListeners.clear();
        STORES.clear();
        PENDING.clear();
        GROUPS.clear();
        RongIMClient.getInstance().logout();
    }

    // ---- message types ----

    static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        String name = objectNameOf(type);
        if (name == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(name, type);
    }

    static synchronized boolean isRegistered(Class<? extends MessageContent> type) {
        String name = objectNameOf(type);
        return name != null && TYPES.containsKey(name);
    }

    static String objectNameOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    static int flagOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? 0 : tag.flag();
    }

    /** Builds the content of a stored message from its bytes with the registered class's (byte[]) constructor. */
    static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (LocalImService.class) {
            type = TYPES.get(objectName);
        }
        if (type == null) {
            throw new IllegalStateException("message type not registered: " + objectName);
        }
        try {
            Constructor<? extends MessageContent> c = type.getDeclaredConstructor(byte[].class);
            c.setAccessible(true);
            return c.newInstance((Object) data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a (byte[]) constructor", e);
        }
    }

    // ---- storage ----

    private static final class Record {
        int messageId;
        String uid;
        Conversation.ConversationType type;
        String targetId;
        Message.MessageDirection direction;
        String senderUserId;
        String objectName;
        byte[] data;
        long sentTime;
        long receivedTime;
        long readTime;
        Message.SentStatus sentStatus;
        boolean persisted;
    }

    private static final class Conv {
        Conversation.ConversationType type;
        String targetId;
        final List<Record> records = new ArrayList<>();
        int unread;
        boolean top;
        long lastTime;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private static Map<String, Conv> storeOf(String userId) {
        Map<String, Conv> s = STORES.get(userId);
        if (s == null) {
            s = new LinkedHashMap<>();
            STORES.put(userId, s);
        }
        return s;
    }

    private static Conv convOf(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Conv> s = storeOf(userId);
        Conv c = s.get(key(type, targetId));
        if (c == null) {
            c = new Conv();
            c.type = type;
            c.targetId = targetId;
            s.put(key(type, targetId), c);
        }
        return c;
    }

    private static Message toMessage(Record r) {
        Message m = new Message();
        m.setConversationType(r.type);
        m.setTargetId(r.targetId);
        m.setMessageId(r.messageId);
        m.setUId(r.uid);
        m.setMessageDirection(r.direction);
        m.setSenderUserId(r.senderUserId);
        m.setObjectName(r.objectName);
        m.setSentTime(r.sentTime);
        m.setReceivedTime(r.receivedTime);
        m.setReadTime(r.readTime);
        m.setSentStatus(r.sentStatus);
        m.setContent(decode(r.objectName, r.data));
        return m;
    }

    /** Stores a message this user sends (encoding its content); gives it id, UId and object name. */
    static synchronized void store(String userId, Message message, boolean online) {
        MessageContent content = message.getContent();
        Record r = new Record();
        r.messageId = nextMessageId++;
        r.uid = UUID.randomUUID().toString();
        r.type = message.getConversationType();
        r.targetId = message.getTargetId();
        r.direction = Message.MessageDirection.SEND;
        r.senderUserId = userId;
        r.objectName = objectNameOf(content.getClass());
        r.data = content.encode();
        r.sentTime = message.getSentTime();
        r.receivedTime = r.sentTime;
        r.sentStatus = message.getSentStatus();
        r.persisted = (flagOf(content.getClass()) & MessageTag.ISPERSISTED) != 0;
        message.setMessageId(r.messageId);
        message.setUId(r.uid);
        message.setObjectName(r.objectName);
        if (r.persisted && userId != null) {
            Conv c = convOf(userId, r.type, r.targetId);
            c.records.add(r);
            c.lastTime = r.sentTime;
        }
        SENT.put(r.uid, r);
    }

    private static final Map<String, Record> SENT = new HashMap<>();

    static synchronized void updateSentStatus(String userId, Message message) {
        Record r = SENT.get(message.getUId());
        if (r != null) {
            r.sentStatus = message.getSentStatus();
        }
    }

    /** Hands a sent message to the other user (PRIVATE) or to every other member (GROUP). */
    static void route(String fromUserId, Message message) {
        Record sent;
        synchronized (LocalImService.class) {
            sent = SENT.remove(message.getUId());
        }
        if (sent == null) {
            return;
        }
        List<String> receivers = new ArrayList<>();
        synchronized (LocalImService.class) {
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                Set<String> members = GROUPS.get(message.getTargetId());
                if (members != null) {
                    receivers.addAll(members);
                }
                receivers.remove(fromUserId);
            } else if (!message.getTargetId().equals(fromUserId)) {
                receivers.add(message.getTargetId());
            }
        }
        int flag = flagOf(message.getContent().getClass());
        for (String to : receivers) {
            Record r = new Record();
            r.uid = sent.uid;
            r.type = sent.type;
            r.targetId = sent.type == Conversation.ConversationType.GROUP ? sent.targetId : fromUserId;
            r.direction = Message.MessageDirection.RECEIVE;
            r.senderUserId = fromUserId;
            r.objectName = sent.objectName;
            r.data = sent.data;
            r.sentTime = sent.sentTime;
            r.sentStatus = Message.SentStatus.RECEIVED;
            receive(to, r, flag);
        }
    }

    private static Message receive(String toUserId, Record r, int flag) {
        Message message;
        boolean online;
        synchronized (LocalImService.class) {
            r.messageId = nextMessageId++;
            r.receivedTime = now();
            r.persisted = (flag & MessageTag.ISPERSISTED) != 0;
            if (r.persisted) {
                Conv c = convOf(toUserId, r.type, r.targetId);
                c.records.add(r);
                c.lastTime = r.sentTime;
                if ((flag & 2) != 0) {
                    c.unread++;
                }
            }
            RongIMClient client = RongIMClient.getInstance();
            online = toUserId.equals(client.getCurrentUserId())
                    && client.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
            if (!online) {
                List<Record> p = PENDING.get(toUserId);
                if (p == null) {
                    p = new ArrayList<>();
                    PENDING.put(toUserId, p);
                }
                p.add(r);
            }
        }
        message = toMessage(r);
        if (online) {
            RongIMClient.getInstance().dispatchReceived(message, 0);
        }
        return message;
    }

    static List<Message> takePending(String userId) {
        List<Record> p;
        synchronized (LocalImService.class) {
            p = PENDING.remove(userId);
        }
        List<Message> result = new ArrayList<>();
        if (p != null) {
            for (Record r : p) {
                result.add(toMessage(r));
            }
        }
        return result;
    }

    static List<Conversation> conversations(String userId, Conversation.ConversationType... types) {
        List<Conv> convs = new ArrayList<>();
        synchronized (LocalImService.class) {
            if (userId == null) {
                return new ArrayList<>();
            }
            List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
            for (Conv c : storeOf(userId).values()) {
                if (!c.records.isEmpty() && (wanted == null || wanted.contains(c.type))) {
                    convs.add(c);
                }
            }
        }
        Collections.sort(convs, new Comparator<Conv>() {
            @Override
            public int compare(Conv a, Conv b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return Long.compare(b.lastTime, a.lastTime);
            }
        });
        List<Conversation> result = new ArrayList<>();
        for (Conv c : convs) {
            result.add(toConversation(c));
        }
        return result;
    }

    private static Conversation toConversation(Conv c) {
        Record last;
        synchronized (LocalImService.class) {
            last = c.records.get(c.records.size() - 1);
        }
        Conversation conversation = Conversation.obtain(c.type, c.targetId, null);
        conversation.setTop(c.top);
        conversation.setUnreadMessageCount(c.unread);
        conversation.setReceivedTime(last.receivedTime);
        conversation.setSentTime(last.sentTime);
        conversation.setLatestMessage(decode(last.objectName, last.data));
        return conversation;
    }

    static List<Message> history(String userId, Conversation.ConversationType type, String targetId, int beforeId, int count) {
        List<Record> picked = new ArrayList<>();
        synchronized (LocalImService.class) {
            Conv c = userId == null ? null : storeOf(userId).get(key(type, targetId));
            if (c != null) {
                for (int i = c.records.size() - 1; i >= 0 && picked.size() < count; i--) {
                    Record r = c.records.get(i);
                    if (beforeId <= 0 || r.messageId < beforeId) {
                        picked.add(r);
                    }
                }
            }
        }
        List<Message> result = new ArrayList<>();
        for (Record r : picked) {
            result.add(toMessage(r));
        }
        return result;
    }

    static synchronized int unreadCount(String userId, String targetId, Conversation.ConversationType... types) {
        if (userId == null) {
            return 0;
        }
        List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
        int n = 0;
        for (Conv c : storeOf(userId).values()) {
            if ((wanted == null || wanted.contains(c.type)) && (targetId == null || targetId.equals(c.targetId))) {
                n += c.unread;
            }
        }
        return n;
    }

    static synchronized boolean clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Conv c = userId == null ? null : storeOf(userId).get(key(type, targetId));
        if (c == null || c.unread == 0) {
            return false;
        }
        c.unread = 0;
        return true;
    }

    static synchronized boolean removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        return userId != null && storeOf(userId).remove(key(type, targetId)) != null;
    }

    static synchronized boolean setTop(String userId, Conversation.ConversationType type, String targetId, boolean top) {
        Conv c = userId == null ? null : storeOf(userId).get(key(type, targetId));
        if (c == null) {
            return false;
        }
        c.top = top;
        return true;
    }

    static synchronized boolean deleteMessages(String userId, int[] ids) {
        if (userId == null || ids == null) {
            return false;
        }
        boolean any = false;
        for (Conv c : storeOf(userId).values()) {
            for (int i = c.records.size() - 1; i >= 0; i--) {
                for (int id : ids) {
                    if (c.records.get(i).messageId == id) {
                        c.records.remove(i);
                        any = true;
                        break;
                    }
                }
            }
        }
        return any;
    }

    static synchronized void setReadTime(String userId, int messageId, long time) {
        if (userId == null) {
            return;
        }
        for (Conv c : storeOf(userId).values()) {
            for (Record r : c.records) {
                if (r.messageId == messageId && r.readTime <= 0) {
                    r.readTime = time;
                }
            }
        }
    }
}
