/*
 * Holds the three int states a DialogProxy moves through, NORMAL, SHOWING and DISMISS, plus a
 * source-only annotation type meant for marking them.
 */
package com.cyvirel.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogStatus {

    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS{};

    public static final int NORMAL  = 0;
    public static final int SHOWING = 1;
    public static final int DISMISS = 2;
}
