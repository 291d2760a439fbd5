package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Stand-in for Tencent X5's {@code com.tencent.smtt.sdk.WebViewClient} (not served here): a
 * framework {@link android.webkit.WebViewClient} that hands each framework callback on to the X5 form
 * of it (X5 {@link WebView}, X5 request and response types), which subclasses override.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // Every callback casts the framework view to the X5 WebView, so this client works only on
        // that subclass; set on a plain framework view, it throws ClassCastException.
        return shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        return shouldOverrideUrlLoading((WebView) view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted((WebView) view, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view, url);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError((WebView) view, errorCode, description, failingUrl);
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        return toFramework(shouldInterceptRequest((WebView) view, url));
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                     android.webkit.WebResourceRequest request) {
        // The X5 request built here answers only getUrl. The framework request's method, headers
        // and main-frame flag, which the X5 request type also carries, never reach the X5
        // callback.
        return toFramework(shouldInterceptRequest((WebView) view, (WebResourceRequest) request::getUrl));
    }

    private static android.webkit.WebResourceResponse toFramework(WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        // The framework takes a status only with a reason phrase; without one it answers 200.
        if (TextUtils.isEmpty(response.getReasonPhrase())) {
            android.webkit.WebResourceResponse result = new android.webkit.WebResourceResponse(
                    response.getMimeType(), response.getEncoding(), response.getData());
            result.setResponseHeaders(response.getResponseHeaders());
            return result;
        }
        return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(),
                response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }
}
