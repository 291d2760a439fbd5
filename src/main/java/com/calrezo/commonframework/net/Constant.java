/*
 * Holds a shared, mutable process-wide flag and one fixed integer code.
 */
package com.calrezo.commonframework.net;

public class Constant {

    public static boolean isKillProcess = false;
    public static final int ERR_CODE = 3000000;
}
