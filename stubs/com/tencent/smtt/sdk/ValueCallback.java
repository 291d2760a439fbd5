package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's {@code com.tencent.smtt.sdk.ValueCallback} (not served here): the
 * framework's {@link android.webkit.ValueCallback}, so X5 callbacks go to the framework web view.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
