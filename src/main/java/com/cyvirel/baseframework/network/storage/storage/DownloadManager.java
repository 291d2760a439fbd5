/*
 * Builds one default OkHttpClient per instance and passes every download request to
 * Downloader.download with it. The shorter get overloads fill the omitted callback and params with
 * null.
 */
package com.cyvirel.baseframework.network.storage.storage;

import com.cyvirel.baseframework.network.storage.listener.ProgressListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;

public class DownloadManager {

    private OkHttpClient httpClient;

    public DownloadManager(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        httpClient = builder.build();
    }

    public void get(Map<String,String> header,String url, ProgressListener progressListener){
        get(header,url,progressListener,null);
    }

    public void get(Map<String,String> header,String url, ProgressListener progressListener, Callback callback){
        get(header, url,progressListener,callback,null);
    }

    /**
     * Every overload ends here; callback and params are null when a shorter overload was called.
     */
    public void get(Map<String,String> header,String url, ProgressListener progressListener, Callback callback, Map<String, String> params){
        Downloader.download(header,httpClient,url,progressListener,callback,params);
    }

    /**
     * Passed through to Downloader.download unchanged.
     */
    public interface Callback {

        void onFailure(IOException e);

        void onResponse(byte[] body)throws IOException;

    }

}
