/*
 * Gives AbstractRetrofitCreator the settings it needs to build the cloud API client. These are a
 * base host chosen by the stored environment, the response wrapper class, the API interface, and
 * an extra header interceptor. One instance, created eagerly, serves all callers through
 * getInstance.
 */
package com.calrezo.commonframework.common.updateManager.cloudUpdate;

import com.ea.net.creator.AbstractRetrofitCreator;
import com.ea.net.interceptor.DownloadProgressInterceptor;
import com.ea.net.interceptor.UpLoadProgressInterceptor;
import com.ea.net.response.IResponse;
import com.cyvirel.offline.weboffline.net.WebResponse;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.net.HeaderInterceptor;

import okhttp3.OkHttpClient;

public class WebCloudRetrofitSingleton extends AbstractRetrofitCreator<WebCloudApiInterface> {

    private static final WebCloudRetrofitSingleton ourInstance = new WebCloudRetrofitSingleton();

    public static WebCloudRetrofitSingleton getInstance() {
        return ourInstance;
    }

    @Override
    public String getBaseUrl(boolean hasHead) {
        String baseUrl;
        int env = LocalInfoControlCenter.INSTANCES.getEnv();
        // An env outside the tables' 0..5 takes the host that the start's setting put in Constants.
        if (env < 0 || env > 5) {
            return Constants.HOST_HTTP;
        }
        // NORMAL_ENV selects one fixed host; DEV_HOST and every other value within 0..5 fall
        // through to the second host. The hasHead argument does not affect the result.
        switch (env) {
            case Constants.Http.Environment.Command.NORMAL_ENV:
                baseUrl = "https://cloud.example";
                break;
            case Constants.Http.Environment.Command.DEV_HOST:
            default:
                baseUrl = "https://cloud-test.example";
                break;
        }
        return baseUrl;
    }

    @Override
    public Class<? extends IResponse> getResponseCls() {
        return WebResponse.class;
    }

    @Override
    public Class<WebCloudApiInterface> getApiInterface() {
        return WebCloudApiInterface.class;
    }

    @Override
    public void setInterceptor(UpLoadProgressInterceptor.UploadListener uploadListener, DownloadProgressInterceptor.DownloadProgressListener downloadProgressListener, OkHttpClient.Builder httpClient) {
        // Keeps the parent's progress interceptors and adds a header interceptor built with the
        // form-encoded content type, matching the @FormUrlEncoded endpoint.
        super.setInterceptor(uploadListener, downloadProgressListener, httpClient);
        httpClient.addInterceptor(new HeaderInterceptor("application/x-www-form-urlencoded"));
    }
}
