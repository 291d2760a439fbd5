package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's {@code com.tencent.smtt.sdk.DownloadListener} (not served here): the
 * framework's {@link android.webkit.DownloadListener}, so X5 listeners go to the framework web view.
 */
public interface DownloadListener extends android.webkit.DownloadListener {
}
