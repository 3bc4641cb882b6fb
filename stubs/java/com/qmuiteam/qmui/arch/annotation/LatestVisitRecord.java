package com.qmuiteam.qmui.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for QMUI arch's LatestVisitRecord annotation (the QMUI arch library is not served by a registry).
 * Marks an activity, or a fragment of a fragment activity, whose visits QMUILatestVisit records.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LatestVisitRecord {
}
