package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.message.DefaultMessageHandler;
import io.rong.message.MessageHandler;

/**
 * Stand-in for RongCloud's SDK message type tag (io.rong.imlib.MessageTag): names a MessageContent class
 * (its object name, the key of encode/decode) and says whether its messages are stored (flag bit 1) and
 * counted as unread (flag bit 2).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;
    int STATUS = 16;

    String value();

    int flag() default 0;

    Class<? extends MessageHandler> messageHandler() default DefaultMessageHandler.class;
}
