/*
 * Serves static files for the com.tencent.smtt WebView from an on-disk cache. Both working
 * intercept methods take the last path segment of the URL. They skip empty segments, JS or CSS
 * names without a hyphen, and any request made while WebCacheUtils reports deletion, then find the
 * first cacheType suffix in the name. The name is hashed to a key. If fileMap has no value for it,
 * a download into the cache directory starts and null is returned so the WebView loads from the
 * network; otherwise the cached file is streamed with a MIME type chosen from the suffix.
 */
package com.cyvirel.offline.webcache;

import android.net.Uri;
import android.text.TextUtils;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.utils.BaseCommonControlCenter;
import com.cyvirel.offline.weboffline.utils.WebCacheUtils;
import com.cyvirel.offline.weboffline.websource.InterceptRequestResource;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class WebCacheRequestResource implements InterceptRequestResource {
    /**
     * Used as the charset of every response, images included.
     */
    private final String ENCODING = "UTF-8";
    private ExecutorService eService;
    /**
     * Matched with contains(), in array order, and the first match decides the MIME type; e.g.
     * "app-1a.css" matches ".css".
     */
    private static final String cacheType [] ={
            ".js",
            ".css",
            ".jpeg",
            ".jpg",
            ".gif",
            ".png",
            ".bmp",
    };
    /**
     * Obtained once from WebCacheUtils in the constructor; a missing or empty value for a key
     * means the file is not cached.
     */
    private Map<String,String>fileMap;
    public WebCacheRequestResource() {
        fileMap=WebCacheUtils.getInstance().getFileMap();
    }


    @Override
    public String buildUrl(WebView view, String url) {
        // URLs containing req=ajax get the token from BaseCommonControlCenter appended after an &,
        // e.g. page?req=ajax becomes page?req=ajax&token=T.
        if (url.contains("req=ajax")) {
            url = url + "&token=" + BaseCommonControlCenter.INSTANCES.getBaseLocalInfoBuilder().getToken();
        }
        return url;
    }

    @Override
    public WebResourceResponse onInterceptRequestResource(WebView view, WebResourceRequest request) {
        // This overload never intercepts: it always returns null.
        return null;
    }

    @Override
    public WebResourceResponse onInterceptRequestResource(WebView webView, String url) {
        WebResourceResponse response = null;
        String mimeType;
        String encoding = ENCODING;
        Uri uri = Uri.parse(url);
        // A URL with no last segment, such as one ending in a slash, is left to the WebView.
        if(!TextUtils.isEmpty(uri.getLastPathSegment())){
            Logger.d("webCache====>onInterceptRequestResource   Request  uri拦截路径uri："+uri);
            // Only JS and CSS names containing a hyphen go on to the cache; e.g. lib.min.js is
            // skipped while app-3f.js continues. Image names are not filtered here.
            if((uri.getLastPathSegment().contains(".js")||uri.getLastPathSegment().contains(".css"))&&
                    !uri.getLastPathSegment().contains("-")){
                Logger.e("webCache====>第三方文件：不拦截："+uri);
                return response;
            }
            String tag=uri.getLastPathSegment();
            // While WebCacheUtils reports that expired files are being deleted, every request
            // bypasses the cache.
            if(WebCacheUtils.getInstance().isDeleteing()){
                Logger.e("webCache====>正在删除过期文件，不走缓存"+tag);
                return response;
            }
            for (int x = 0; x < cacheType.length; x++) {
                if(tag.contains(cacheType[x])){
                    InputStream inputStream=null;
                    int mode=0;
                    // The key depends only on the file name, so the same name under different
                    // paths or hosts maps to one cached file.
                    String key= FileUtils.hashKeyForDisk(tag);
                    Logger.d("webCache====>onInterceptRequestResource   文件："+tag +"对应的key::"+key);
                    try {
                        if(mode==0){
                            if(TextUtils.isEmpty(fileMap.get(key))){
                                Logger.w("webCache====>"+key+"onInterceptRequestResource   缓存文件不存在,启动下载");
                                // The download gets the full URL, the cache directory and the key;
                                // break leaves the loop with a null response, so this request
                                // itself is not served from cache.
                                WebCacheUtils.getInstance().DownCacheFile(uri.toString(),
                                        WebCacheUtils.getInstance().getCacheFilePath(),key,"");
                                break;
                            }else{
                                File file=new File(WebCacheUtils.getInstance().getCacheFilePath()+ File.separator+key);
                                // If the map lists the key but the file is absent, this throws and
                                // the catch returns null. The stream is handed to the response and
                                // is not closed here.
                                inputStream=new FileInputStream(file);
                                // Each hit sets the file's modification time to now.
                                file.setLastModified(System.currentTimeMillis());
                                Logger.d("webCache====>onInterceptRequestResource   "+
                                        key+"~~缓存文件存在,直接使用inputStream:::"+inputStream);
                                Logger.i("webCache====>~~mMemoryCache缓存"+key+"文件");
                            }
                        }else{
                            Logger.i("webCache====>"+key+"~~mMemoryCache缓存文件存在,直接使用");
                        }
                        if(TextUtils.equals(cacheType[x],".js")){
                            mimeType = "application/javascript";
                            response = new WebResourceResponse(mimeType, encoding, inputStream);
                        }else if(TextUtils.equals(cacheType[x],".css")){
                            mimeType = "text/css";
                            response = new WebResourceResponse(mimeType, encoding, inputStream);
                        }else if(TextUtils.equals(cacheType[x],".jpeg")||TextUtils.equals(cacheType[x],".jpg")){
                            mimeType = "image/jpeg";
                            response = new WebResourceResponse(mimeType, encoding, inputStream);
                        }else {
                            // The remaining image suffixes become image/ plus the suffix without
                            // its dot: ".png" gives image/png, ".gif" image/gif, ".bmp" image/bmp.
                            mimeType = "image/"+cacheType[x].substring(1,cacheType[x].length());
                            response = new WebResourceResponse(mimeType, encoding, inputStream);
                        }
                        break;
                    } catch (Exception e) {
                        return response;
                    }
                }
            }
        }
        return response;
    }

    /**
     * Repeats the String-URL overload step for step, with the URI taken from the request object
     * instead of parsed from a string.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        WebResourceResponse response=null;
        String mimeType;
        String encoding=ENCODING;
        Uri uri = request.getUrl();
        if(!TextUtils.isEmpty(uri.getLastPathSegment())){
            Logger.d("webCache====>shouldInterceptRequest    Request  uri拦截路径uri："+uri);
            if((uri.getLastPathSegment().contains(".js")||uri.getLastPathSegment().contains(".css"))&&
                    !uri.getLastPathSegment().contains("-")){
                Logger.e("webCache====>第三方文件：不拦截："+uri);
                return response;
            }
            String tag=uri.getLastPathSegment();
            if(WebCacheUtils.getInstance().isDeleteing()){
                Logger.e("webCache====>正在删除过期文件，不走缓存"+tag);
                return response;
            }
            for (int x = 0; x < cacheType.length; x++) {
                if(tag.contains(cacheType[x])){
                    InputStream inputStream=null;
                    int mode=0;
                    String key= FileUtils.hashKeyForDisk(tag);
                    Logger.d("webCache====>shouldInterceptRequest    文件："+tag +"对应的key::"+key);
                    try {
                        if(mode==0){
                            if(TextUtils.isEmpty(fileMap.get(key))){
                                Logger.w("webCache====>shouldInterceptRequest    "+key+"缓存文件不存在,启动下载");
                                WebCacheUtils.getInstance().DownCacheFile(uri.toString(),
                                        WebCacheUtils.getInstance().getCacheFilePath(),key,"");
                                break;
                            }else{
                                File file=new File(WebCacheUtils.getInstance().getCacheFilePath()+File.separator+key);
                                inputStream=new FileInputStream(file);
                                file.setLastModified(System.currentTimeMillis());
                                Logger.d("webCache====>shouldInterceptRequest    "+
                                        key+"~~缓存文件存在,直接使用inputStream:::");
                                Logger.i("webCache====>~~mMemoryCache缓存"+key+"文件");
                            }
                        }else{
                            Logger.i("webCache====>"+key+"~~mMemoryCache缓存文件存在,直接使用");
                        }
                        if(TextUtils.equals(cacheType[x],".js")){
                            mimeType = "application/javascript";
                            response = new WebResourceResponse(mimeType, encoding, inputStream);
                        }else if(TextUtils.equals(cacheType[x],".css")){
                            mimeType = "text/css";
                            response = new WebResourceResponse(mimeType, encoding, inputStream);
                        }else if(TextUtils.equals(cacheType[x],".jpeg")||TextUtils.equals(cacheType[x],".jpg")){
                            mimeType = "image/jpeg";
                            response = new WebResourceResponse(mimeType, encoding, inputStream);
                        }else {
                            mimeType = "image/"+cacheType[x].substring(1,cacheType[x].length());
                            response = new WebResourceResponse(mimeType, encoding, inputStream);
                        }
                        break;
                    } catch (Exception e) {
                        return response;
                    }
                }
            }
        }
        return response;
    }
}
