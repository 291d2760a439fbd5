/*
 * Supplies Wx, Xl and Soltador configuration values. The Wx app id, mch id and app key are
 * forwarded to native methods in the ea-pay library, which the static initializer loads. getMerNo
 * returns null without calling native code, and encode and decode are inherited from
 * EncodeNativePayDataProvider.
 */
package com.cyvirel.epay.configuration;

import com.cyvirel.epay.provider.ISoltadorPayDataProvider;
import com.cyvirel.epay.provider.IWxPayDataProvider;
import com.cyvirel.epay.provider.IXlPayDataProvider;

/**
 * Desc : 云商一级-code需要传递API_KEY 此类用于存储KEY 加密存储, 存在apk 中 native 层代码读取
 *
 */
public class YunShangNativePayDataProvider extends EncodeNativePayDataProvider implements
        IWxPayDataProvider, IXlPayDataProvider, ISoltadorPayDataProvider {

    static {
        System.loadLibrary("ea-pay");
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

    public native String getNativeWxAppId();

    public native String getNativeMchId();

    public native String getNativeAppKey();

}
