/*
 * WebViewClient for the bridge that reports page finishes, catches the bridge's custom-scheme URLs
 * and serves some resource requests locally. Bridge URLs are never loaded; when one carries the
 * queue-has-message marker, the JavaScript message queue is flushed. Requests on the image
 * protocol are answered from files listed in Constant.mImgMappings. Other requests go to the
 * interception strategy held in WebCacheUtils when that class is present, and fall back to default
 * loading whenever no strategy or no response applies.
 */
package com.cyvirel.baseframework.jsbridge.webviewclient;

import android.net.Uri;

import com.cyvirel.baseframework.jsbridge.constant.Constant;
import com.cyvirel.baseframework.jsbridge.handler.ImageHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.IFlushJsMessageQueue;
import com.cyvirel.baseframework.jsbridge.interfaces.IOnPageFinished;
import com.cyvirel.offline.weboffline.utils.WebCacheUtils;
import com.cyvirel.offline.weboffline.websource.CommonInterceptRequestResource;
import com.cyvirel.offline.weboffline.websource.InterceptRequestResource;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BridgeWebViewClient extends WebViewClient {

    private IOnPageFinished mIOnPageFinished;
    private IFlushJsMessageQueue mIFlushJsMessageQueue;
    /**
     * Static, so the class lookup below runs once per process and its result is shared by every
     * client.
     */
    private static boolean hadOffline = false;

    static {
        // If the offline class cannot be loaded, the ClassNotFoundException leaves hadOffline
        // false and interception uses default loading.
        try {
            Class<?> webCacheUtilsClass = Class.forName("com.cyvirel.offline.weboffline.utils.WebCacheUtils");
            if (webCacheUtilsClass != null) {
                hadOffline = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public BridgeWebViewClient(IOnPageFinished onPageFinished) {
        this.mIOnPageFinished = onPageFinished;
        // The constructor argument must also implement IFlushJsMessageQueue, as WebViewPresenter
        // does, or this cast throws ClassCastException.
        mIFlushJsMessageQueue = (IFlushJsMessageQueue) mIOnPageFinished;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        mIOnPageFinished.onPageFinished(view, url);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //拦截jsbridge自定义协议 wvjbscheme
        if (url.startsWith(Constant.kCustomProtocolScheme)) {
            // The marker counts only at an index above 0, so a URL that begins with it does not
            // trigger a flush.
            int messageIndex = url.indexOf(Constant.kQueueHasMessage);
            //如果有js有消息过来,我们就获取队列
            if (messageIndex > 0) {
                mIFlushJsMessageQueue.flushJsMessageQueue();
            }

            // Every custom-scheme URL is consumed here, whether or not a flush happened, so the
            // WebView never tries to navigate to it.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        //启用本地离线资源包
        if (!hadOffline) {
            return super.shouldInterceptRequest(view, url);
        }else{
            // The strategy is read on every request, so a change made through BridgeControlCenter
            // takes effect on the next request.
            InterceptRequestResource requestResource = WebCacheUtils.getInstance().getmInterceptRequestResource();
            //如果使用的是本地资源包
            if(requestResource instanceof CommonInterceptRequestResource){
                Logger.d("WebResourceResponse ==>"+"离线资源包策略");
                if(requestResource != null) {
                    WebResourceResponse resultWebResourceResponse = requestResource.onInterceptRequestResource(view, url);
                    // A null response means the strategy has nothing for this URL, so default
                    // loading handles it.
                    if(resultWebResourceResponse == null){
                        return super.shouldInterceptRequest(view, url);
                    }
                    Logger.d("WebResourceResponse ==>"+"离线资源包策略成功");
                    return resultWebResourceResponse;
                }
                //2级线上缓存
            }else if(requestResource != null){
                // Any strategy that is not a CommonInterceptRequestResource, such as the
                // WebCacheRequestResource default, is treated as the second-level cache.
                Logger.d("WebResourceResponse ==>"+"2级缓存策略");
                WebResourceResponse resultWebResourceResponse = requestResource.onInterceptRequestResource(view, url);
                if(resultWebResourceResponse == null){
                    return super.shouldInterceptRequest(view, url);
                }
                return resultWebResourceResponse;
            }else{
                return super.shouldInterceptRequest(view, url);
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Image requests are checked first, so they are served even when the offline class is
        // absent.
        Uri requestUri = webResourceRequest.getUrl();
        //拦截本地图片请求，直接返回映射的本地文件
        if (requestUri.toString().startsWith(ImageHandler.IMG_REQUEST_PROTOCOL)) {
            String mimeType = "image/png";
            String encoding = "UTF-8";
            // Lookup is by the full request URL string, so the key must match exactly, including
            // any query.
            String realPath = Constant.mImgMappings.get(requestUri.toString());
            // An id with no mapping (e.g. after a restart) is left to the default loading.
            if (realPath == null) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            File rawFile = new File(realPath);
            try {
                // The open stream is handed to the WebView through the response and is not closed
                // here; the MIME type is always image/png, whatever the file holds.
                FileInputStream fileInputStream = new FileInputStream(rawFile);
                //生成一个resourcerequest，用于交给javaScript加载进程请求
                return new WebResourceResponse(mimeType, encoding, fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Reached when the mapped file cannot be opened.
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        //启用本地离线资源包
        if (!hadOffline) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }else{
            // Same strategy choice as the String overload, but passing the full request object on
            // to the strategy.
            InterceptRequestResource requestResource = WebCacheUtils.getInstance().getmInterceptRequestResource();
            //如果使用的是本地资源包
            if(requestResource instanceof CommonInterceptRequestResource){
                Logger.d("WebResourceResponse ==>"+"离线资源包策略");
                if(requestResource != null) {
                    WebResourceResponse resultWebResourceResponse = requestResource.shouldInterceptRequest(webView, webResourceRequest);
                    if(resultWebResourceResponse == null){
                        return super.shouldInterceptRequest(webView, webResourceRequest);
                    }
                    Logger.d("WebResourceResponse ==>"+"离线资源包策略成功");
                    return resultWebResourceResponse;
                }
                //2级线上缓存
            }else if(requestResource != null){
                Logger.d("WebResourceResponse ==>"+"2级缓存策略");
                WebResourceResponse resultWebResourceResponse = requestResource.shouldInterceptRequest(webView, webResourceRequest);
                if(resultWebResourceResponse == null){
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                return resultWebResourceResponse;
            }else{
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
