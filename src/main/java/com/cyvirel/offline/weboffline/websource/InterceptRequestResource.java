/*
 * Request hooks for the com.tencent.smtt WebView: buildUrl rewrites a URL, and the intercept
 * methods take either a URL string or a WebResourceRequest and return the response to serve.
 */
package com.cyvirel.offline.weboffline.websource;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * web view 资源请求的拦截策略：离线资源包或二级缓存；返回 null 时走网络
 */
public interface InterceptRequestResource {
    String buildUrl(WebView webView, String url);

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);

    WebResourceResponse onInterceptRequestResource(WebView view, String url);

    WebResourceResponse onInterceptRequestResource(WebView view, WebResourceRequest request);
}
