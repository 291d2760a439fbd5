package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/**
 * Stand-in for Tencent X5's {@code com.tencent.smtt.export.external.interfaces.WebResourceRequest}
 * (not served here): the request an X5 {@code WebViewClient} is asked to intercept; the stand-in
 * client makes one from the framework's request.
 */
public interface WebResourceRequest {
    Uri getUrl();
}
