/*
 * Implements IPayProvider's encode and decode by passing non-empty input to static native methods.
 * Null or empty input returns an empty string straight away, so native code is never called for
 * it.
 */
package com.cyvirel.epay.configuration;

import android.text.TextUtils;

import com.cyvirel.epay.provider.IPayProvider;

/**
 * Desc : 加密支付密钥数据
 *
 */
public class EncodeNativePayDataProvider implements IPayProvider {

    @Override
    public String encode(String input) {
        return TextUtils.isEmpty(input) ? "" : nativeEncode(input);
    }

    @Override
    public String decode(String input) {
        return TextUtils.isEmpty(input) ? "" : nativeDecode(input);
    }

    public static native String nativeEncode(String input);

    public static native String nativeDecode(String input);

}
