/*
 * Builds Retrofit service proxies for the upload-log API from one cached Retrofit instance, which
 * is rebuilt whenever LogConstants.BASE_HTTP_URL differs from the URL it was last built with.
 */
package com.cyvirel.baseframework.uploadlog.network.base;

import com.cyvirel.baseframework.uploadlog.common.LogConstants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The upload-log HTTP client: Retrofit on OkHttp, JSON through Gson, RxJava2 calls, against
 * LogConstants.BASE_HTTP_URL (set by UploadLogManager.baseUrl).
 */
public class BaseNetwork {

    public static class Factory {
        private static Retrofit retrofit;
        private static String retrofitBaseUrl;

        /**
         * Synchronized so the two static fields are checked and replaced together; services
         * created earlier keep the Retrofit instance, and so the base URL, they were made from.
         */
        public static synchronized <T> T create(Class<T> service) {
            if (retrofit == null || !LogConstants.BASE_HTTP_URL.equals(retrofitBaseUrl)) {
                retrofitBaseUrl = LogConstants.BASE_HTTP_URL;
                retrofit = new Retrofit.Builder()
                        .baseUrl(retrofitBaseUrl)
                        .client(new OkHttpClient.Builder().build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
            return retrofit.create(service);
        }
    }
}
