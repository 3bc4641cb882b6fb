package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud's SDK burn-after-reading tag (io.rong.imlib.DestructionTag): when the countdown of
 * a burn-after-reading message starts (on click or when visible).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DestructionTag {
    int FLAG_COUNT_DOWN_WHEN_CLICK = 0;
    int FLAG_COUNT_DOWN_WHEN_VISIBLE = 1;

    int destructionFlag() default 1;
}
