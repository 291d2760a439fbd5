package com.igexin.sdk.message;

/**
 * Stand-in for Getui's {@code com.igexin.sdk.message.GTCmdMessage} (the push service is not served
 * here): a command result; the project reads nothing from it.
 */
public class GTCmdMessage {
}
