/*
 * Supplies the settings that an AbstractRetrofitCreator base turns into a client for
 * AutoUpdateInterface: the base URL comes from the network API's URL builder, and the class also
 * names the response type and adds OkHttp interceptors. One eagerly created instance is shared
 * through getInstance.
 */
package com.calrezo.commonframework.net;

import com.calrezo.commonframework.common.updateManager.AutoUpdateInterface;
import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.ea.net.creator.AbstractRetrofitCreator;
import com.ea.net.interceptor.DownloadProgressInterceptor;
import com.ea.net.interceptor.UpLoadProgressInterceptor;
import com.ea.net.response.IResponse;

import okhttp3.OkHttpClient;

/**
 * Retrofit for the app's API host (the URL builder's HTTP host): replies parse into Response, every
 * request fails with NoConnectionException when offline and carries the signed headers.
 */
public class RetrofitSingleton extends AbstractRetrofitCreator<AutoUpdateInterface> {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final RetrofitSingleton ourInstance = new RetrofitSingleton();

    public static RetrofitSingleton getInstance() {
        return ourInstance;
    }

    @Override
    public String getBaseUrl(boolean hasHead) {
        // hasHead does not change the result; the host is looked up in the URL builder's table on
        // each call rather than stored here.
        return NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder()
                .getTargetHost(ApiConstants.HOST_HTTP_KEY);
    }

    @Override
    public Class<? extends IResponse> getResponseCls() {
        return Response.class;
    }

    @Override
    public Class<AutoUpdateInterface> getApiInterface() {
        return AutoUpdateInterface.class;
    }

    @Override
    public void setInterceptor(UpLoadProgressInterceptor.UploadListener uploadListener, DownloadProgressInterceptor.DownloadProgressListener downloadProgressListener, OkHttpClient.Builder httpClient) {
        // Keeps the base class's progress interceptors, then appends the connection check and the
        // form header interceptor; OkHttp runs application interceptors in the order they were
        // added, so a request is checked for connectivity before its headers are added.
        super.setInterceptor(uploadListener, downloadProgressListener, httpClient);
        httpClient.addInterceptor(new ConnectionInterceptor());
        httpClient.addInterceptor(new HeaderInterceptor(HeaderInterceptor.CONTENT_TYPE_FORM));
    }
}
