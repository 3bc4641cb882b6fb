/*
 * Runtime-retained marker for a field whose value goes into extras under the key given by name().
 */
package com.lib.net.parser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要放入extras的字段，name为extras中的键
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Extra {
    String name();
}
