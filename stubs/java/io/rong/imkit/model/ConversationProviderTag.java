package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud IMKit's conversation provider tag (io.rong.imkit.model.ConversationProviderTag):
 * the conversation type name ("private", "group", ...) a conversation-list provider renders.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    boolean portraitPosition() default true;
}
