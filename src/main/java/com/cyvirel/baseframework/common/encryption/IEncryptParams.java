/*
 * Contract that turns a context and a map of string parameters into one string, and supplies a
 * timestamp string.
 */
package com.cyvirel.baseframework.common.encryption;

import android.content.Context;

import java.util.Map;

public interface IEncryptParams {

    String encrypt(Context context, Map<String, String> params);

    String getTimestamp();
}
