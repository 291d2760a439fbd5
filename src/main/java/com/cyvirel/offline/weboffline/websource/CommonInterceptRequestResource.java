/*
 * Serves WebView requests from files on external storage when the request's authority and path are
 * listed in the shared local-host cache; otherwise it returns null so the WebView loads the
 * request normally. Both interception methods take the same path. They look up the per-authority
 * map in BridgeResourceCaches, drop the leading slash with getCutPath, and then open the file that
 * getFilePath places under the storage root. Entries marked "json/json" are served as JavaScript
 * with cross-origin headers, and each hit on one also has GetInterfaceData refetch the URL in the
 * background and rewrite the file. buildUrl separately appends the stored token to ajax-style
 * URLs.
 */
package com.cyvirel.offline.weboffline.websource;

import android.net.Uri;
import android.os.Build;

import com.cyvirel.offline.weboffline.entity.RequestResource;
import com.cyvirel.offline.weboffline.utils.BaseCommonControlCenter;
import com.cyvirel.offline.weboffline.utils.BridgeResourceCaches;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class CommonInterceptRequestResource implements InterceptRequestResource {

    /**
     * Charset label passed with every response built here.
     */
    private final String ENCODING = "UTF-8";
    private final String LOCAL_FILE_AUTHORITY = "file:///android_asset/";

    /**
     * Maps request paths to storage files and refreshes JSON files; both interception methods
     * share this one instance.
     */
    private GetInterfaceData mIGetInterfaceData;

    /**
     * The field has no initializer, so the check always passes here and a new helper is created
     * for each instance.
     */
    public CommonInterceptRequestResource() {
        if (mIGetInterfaceData == null) {
            mIGetInterfaceData = new GetInterfaceData();
        }
    }

    /**
     * Only URLs containing the substring req=ajax are changed. The token is always appended with
     * '&', so 'list.do?req=ajax' becomes 'list.do?req=ajax&token=<token>'. Every other URL is
     * returned unchanged.
     */
    @Override
    public String buildUrl(WebView webView, String url) {
        if (url.contains("req=ajax")) {
            url += "&token=" + BaseCommonControlCenter.INSTANCES.getBaseLocalInfoBuilder().getToken();
        }
        return url;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest currentRequest) {
        WebResourceResponse webResourceResponse = null;
        Uri uri = currentRequest.getUrl();
        String path = uri.getPath();
        Logger.d("webVieCache", "Request  uri拦截路径uri：：" + uri);
        Logger.d("webVieCache", "Request  获取资源路径path：：" + path);
        // The outer key is the URI authority (host, plus port if present). The inner key is the
        // resource path without its leading slash. A null or empty outer map means nothing is
        // cached, so the request is not intercepted.
        Map<String, Map<String, RequestResource>> localHostMap = BridgeResourceCaches.INSTANCES.getMapLocalHost();
        Map<String, RequestResource> requestResourceMap = null;
        if (localHostMap != null && !localHostMap.isEmpty()) {
            requestResourceMap = localHostMap.get(uri.getAuthority());
        }
        Logger.d("webVieCache Request  uri.getAuthority()：：" + uri.getAuthority());
        Logger.d("webVieCache Request  host主机mapRequestResource：：" + requestResourceMap);
        // An authority with no cached entries leaves the request to the network.
        if (requestResourceMap == null) {
            return null;
        }
        // With an empty businessDir, getCutPath only removes one leading '/', so '/js/app.js'
        // becomes 'js/app.js', the form used as the inner map key.
        path = mIGetInterfaceData.getCutPath(path, "");
        Logger.d("webVieCache 替换的资源：：" + path);
        if (requestResourceMap.containsKey(path)) {

            // On SDKs below this check nothing is served, and null is returned even for cached
            // paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Entries marked "json/json" hold interface data. They are served as
                    // application/javascript, and only when the storage file already exists; a
                    // missing file leaves the response null.
                    if (requestResourceMap.get(path).getMimeType().equals("json/json")) {              //判断格式
                        String replaceFilePath = mIGetInterfaceData.getFilePath(uri.getAuthority(), path);   //替换
                        try {
                            File replacementFile = new File(replaceFilePath); //获取sd卡数据

                            if (replacementFile.exists()) {
                                Map<String, String> responseHeaders = new HashMap<>();
                                responseHeaders.put("Access-Control-Allow-Origin", "*");
                                responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
                                // Status 200 with an empty reason phrase; the headers allow
                                // scripts from any origin to read the body.
                                webResourceResponse = new WebResourceResponse("application/javascript",
                                        ENCODING, 200, "", responseHeaders, new FileInputStream(replacementFile));
                            } else {
                                Logger.d("webVieCache request  数据请求资源文件不存在：：");
                            }
                        } catch (Exception exception) {
                        } finally {
                            // The finally block runs whether the file was served, was missing or
                            // failed to open. So every request for a json/json entry schedules a
                            // background fetch that rewrites the file for the next load, without
                            // delaying this response.
                            mIGetInterfaceData.getInterfaceData(replaceFilePath, uri);
                        }
                    } else {
                        // Other types use the MIME type stored in the cache entry. If the file is
                        // missing, the FileInputStream constructor throws, the outer catch
                        // swallows it, and null is returned.
                        String replaceFilePath = mIGetInterfaceData.getFilePath(uri.getAuthority(), path);
                        webResourceResponse = new WebResourceResponse(requestResourceMap.get(path).getMimeType(),
                                ENCODING, new FileInputStream(new File(replaceFilePath)));
                    }
                } catch (Exception e) {
                }
            }
        }
        // Null whenever no cached file was opened, which hands the request back to the WebView.
        return webResourceResponse;
    }


    /**
     * Same lookup and serving rules as shouldInterceptRequest, but for the URL-string callback, so
     * the URI is parsed from the string here.
     */
    @Override
    public WebResourceResponse onInterceptRequestResource(WebView view, String url) {
        WebResourceResponse webResourceResponse = null;
        Uri uri = Uri.parse(url);
        Logger.d("webVieCache url  uri拦截路径uri：：" + uri);
        String path = uri.getPath();
        Logger.d("webVieCache url  获取资源路径path：：" + path);
        Map<String, Map<String, RequestResource>> localHostMap = BridgeResourceCaches.INSTANCES.getMapLocalHost();
        Map<String, RequestResource> requestResourceMap = null;
        if (localHostMap != null && !localHostMap.isEmpty()) {
            requestResourceMap = localHostMap.get(uri.getAuthority());
        }
        Logger.d("webVieCache url  uri.getAuthority()：：" + uri.getAuthority());
        Logger.d("webVieCache url  host主机mapRequestResource：：" + requestResourceMap);
        if (requestResourceMap == null) {
            return null;
        }
        path = mIGetInterfaceData.getCutPath(path, "");
        if (requestResourceMap.containsKey(path)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (requestResourceMap.get(path).getMimeType().equals("json/json")) {              //判断格式
                        String replaceFilePath = mIGetInterfaceData.getFilePath(uri.getAuthority(), path);   //替换
                        try {
                            Logger.d("cut url  替换的文件：：" + replaceFilePath);
                            File replacementFile = new File(replaceFilePath); //获取sd卡数据
                            if (replacementFile.exists()) {
                                Map<String, String> responseHeaders = new HashMap<>();
                                responseHeaders.put("Access-Control-Allow-Origin", "*");
                                responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
                                webResourceResponse = new WebResourceResponse("application/javascript",
                                        ENCODING, 200, "", responseHeaders, new FileInputStream(new File(replaceFilePath)));
                                // A return inside try still runs the finally block first, so the
                                // background refresh is scheduled before the response is handed
                                // back.
                                return webResourceResponse;
                            } else {
                                Logger.d("webVieCache url  数据请求资源文件不存在：：");
                            }
                        } catch (Exception exception) {
                            Logger.d("webVieCache url，.do直接访问网络资源");
                        } finally {
                            mIGetInterfaceData.getInterfaceData(replaceFilePath, uri);
                        }
                    } else {
                        String replaceFilePath = mIGetInterfaceData.getFilePath(uri.getAuthority(), path);
                        webResourceResponse = new WebResourceResponse(requestResourceMap.get(path).getMimeType(),
                                ENCODING, new FileInputStream(new File(replaceFilePath)));
                    }
                } catch (Exception e) {

                }
            }

        }
        return webResourceResponse;
    }

    /**
     * The request-object variant never intercepts; returning null leaves every such request to the
     * network.
     */
    @Override
    public WebResourceResponse onInterceptRequestResource(WebView view, WebResourceRequest currentRequest) {
        return null;
    }

}
