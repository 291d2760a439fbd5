/*
 * Marker annotation with no members, retained only at source level and not visible at runtime.
 */
package com.cyvirel.baseframework.mvp.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Visibility {
}
