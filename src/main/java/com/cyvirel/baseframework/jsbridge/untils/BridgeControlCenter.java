/*
 * Enum singleton holding bridge-wide settings: the JSON parser, two request-interception
 * strategies and an application Context. The constructor installs CommonJsonParser,
 * CommonInterceptRequestResource and WebCacheRequestResource as defaults, and setters replace
 * them. Setters that return this can be chained.
 */
package com.cyvirel.baseframework.jsbridge.untils;

import android.content.Context;

import com.cyvirel.baseframework.jsbridge.impl.CommonJsonParser;
import com.cyvirel.baseframework.jsbridge.interfaces.IJsonParser;
import com.cyvirel.offline.webcache.WebCacheRequestResource;
import com.cyvirel.offline.weboffline.utils.WebCacheUtils;
import com.cyvirel.offline.weboffline.websource.CommonInterceptRequestResource;
import com.cyvirel.offline.weboffline.websource.InterceptRequestResource;

/**
 * jsBridge  单例管理中心
 */

public enum BridgeControlCenter {
    INSTANCE; //唯一实例

    //解析json工具
    private IJsonParser mIJsonParser;
    //拦截资源包
    private InterceptRequestResource mInterceptRequestResource;

    private Context context;


    public IJsonParser getJsonParser() {
        return mIJsonParser;
    }

    /**
     * Runs once, when the enum constant is first used, so each getter returns a default until a
     * setter replaces it.
     */
    BridgeControlCenter() {
        mIJsonParser = new CommonJsonParser();
        mInterceptRequestResource = new CommonInterceptRequestResource();
        mWebCachInterceptRequestResource = new WebCacheRequestResource();
    }
    /**
     * Replaces the parser for every later caller of getJsonParser, because the instance is shared.
     */
    public BridgeControlCenter setJsonParser(IJsonParser jsonParser) {
        mIJsonParser = jsonParser;
        return this;
    }

    private  InterceptRequestResource mWebCachInterceptRequestResource;

    public InterceptRequestResource getInterceptRequestResource() {
        return mInterceptRequestResource;
    }
    public  InterceptRequestResource getWebCachInterceptRequestResource(){
        return mWebCachInterceptRequestResource;
    }
    /**
     * Besides storing the strategy, copies it into WebCacheUtils, which is where
     * BridgeWebViewClient reads it; setting the field alone would not change interception.
     */
    public BridgeControlCenter setInterceptRequestResource(InterceptRequestResource mInterceptRequestResource) {
        this.mInterceptRequestResource = mInterceptRequestResource;
        //web view client 读取的是 WebCacheUtils 中的拦截策略
        WebCacheUtils.getInstance().setmInterceptRequestResource(mInterceptRequestResource);
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stored as given, without converting it to the application context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
