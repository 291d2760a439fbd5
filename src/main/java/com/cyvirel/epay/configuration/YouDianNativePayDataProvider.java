/*
 * Supplies Wx, Ali and Xl configuration values. The Ali app id, both RSA private keys, the Wx app
 * id, the mch id and the app key are read from native methods in the ea-pay library, which the
 * static initializer loads. Unlike LifeNativePayDataProvider, getRsa2Private here does read from
 * native code. getMerNo returns null with no native call, and encode and decode come from
 * EncodeNativePayDataProvider.
 */
package com.cyvirel.epay.configuration;

import com.cyvirel.epay.provider.IAliPayDataProvider;
import com.cyvirel.epay.provider.IWxPayDataProvider;
import com.cyvirel.epay.provider.IXlPayDataProvider;

/**
 * Desc : 优电-code需要传递API_KEY 此类用于存储KEY 加密存储, 存在apk 中 native 层代码读取
 *
 */
public class YouDianNativePayDataProvider extends EncodeNativePayDataProvider implements
        IWxPayDataProvider, IAliPayDataProvider, IXlPayDataProvider {

    static {
        System.loadLibrary("ea-pay");
    }

    @Override
    public String getAliAppId() {
        return getNativeAliAppId();
    }

    @Override
    public String getRsaPrivate() {
        return getNativeRsaPrivate();
    }

    @Override
    public String getRsa2Private() {
        return getNativeRsa2Private();
    }

    @Override
    public String getWxAppId() {
        return getNativeWxAppId();
    }

    @Override
    public String getMchId() {
        return getNativeMchId();
    }

    @Override
    public String getAppKey() {
        return getNativeAppKey();
    }

    @Override
    public String getMerNo() {
        return null;
    }

    public native String getNativeAliAppId();

    public native String getNativeRsaPrivate();

    public native String getNativeRsa2Private();

    public native String getNativeWxAppId();

    public native String getNativeMchId();

    public native String getNativeAppKey();

    public native String getNativeMerNo();

}
