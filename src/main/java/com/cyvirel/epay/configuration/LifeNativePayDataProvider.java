/*
 * Supplies Wx, Ali, Xl and Soltador payment configuration values by forwarding getters to native
 * methods in the ea-pay library, and inherits encode and decode from EncodeNativePayDataProvider.
 * The static initializer loads that library when the class initializes, so every native call here,
 * including the inherited static ones, depends on that load. getRsa2Private and getMerNo are the
 * two getters that do not always forward to native code.
 */
package com.cyvirel.epay.configuration;

import com.cyvirel.epay.provider.IAliPayDataProvider;
import com.cyvirel.epay.provider.ISoltadorPayDataProvider;
import com.cyvirel.epay.provider.IWxPayDataProvider;
import com.cyvirel.epay.provider.IXlPayDataProvider;

import java.lang.reflect.Field;

/**
 * Desc : key 使用 native 方法加密存储, 存在apk 中 native 层代码读取
 *
 */
@SuppressWarnings("unused")
public class LifeNativePayDataProvider extends EncodeNativePayDataProvider implements
        IWxPayDataProvider, IAliPayDataProvider, IXlPayDataProvider, ISoltadorPayDataProvider {

    static {
        // If the library cannot be found, loadLibrary throws UnsatisfiedLinkError and
        // initialization of this class fails.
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
        // Returns an empty string directly; no native lookup is made for this key.
        return "";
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

    /**
     * 当 BuildConfig.ENVIRONMENT 为 0 时返回空字符串, 否则返回 native 层的 merNo
     */
    @Override
    public String getMerNo() {
        try {
            // Looking the class up by name avoids a compile-time dependency on it, and
            // getInt(null) works because ENVIRONMENT is read as a static field.
            Class<?> aClass = Class.forName("com.calrezo.buyer.BuildConfig");
            Field field = aClass.getDeclaredField("ENVIRONMENT");
            int anInt = field.getInt(null);
            if (anInt == 0) {
                return "";
            }
        } catch (Exception e) {
            // A missing class or field, or a field of the wrong type, is only logged, and the code
            // falls through to the native merNo. So the empty result occurs only when ENVIRONMENT
            // actually reads as 0.
            e.printStackTrace();
        }
        return getNativeMerNo();
    }

    public native String getNativeAliAppId();

    public native String getNativeRsaPrivate();

    public native String getNativeRsa2Private();

    public native String getNativeWxAppId();

    public native String getNativeMchId();

    public native String getNativeAppKey();

    public native String getNativeMerNo();
}
