/*
 * Entry point for uploads. Each instance owns an OkHttpClient with 70-second read and write
 * timeouts, and every put overload turns paths into File objects and ends in one of the four
 * FormUploader.upload methods. Overloads without a url post to FormUploader.UPLOAD_URL, and those
 * without a ProgressListener pass null.
 */
package com.cyvirel.baseframework.network.storage.storage;

import com.cyvirel.baseframework.network.storage.listener.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class UploadManager {

    private OkHttpClient httpClient;

    public UploadManager(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The connect timeout keeps OkHttp's default; only reading and writing get 70 seconds.
        builder.readTimeout(70L, TimeUnit.SECONDS);
        builder.writeTimeout(70L,TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    public void put(String filePath, Map<String,String> params, final Callback callback){
        put(new File(filePath),params,null,callback);
    }

    public void put(String filePath, Map<String,String> params,String url, final Callback callback){
        put(new File(filePath),params,url,null,callback);
    }


    public void put(List<String> pathList, Map<String,String> params, final Callback callback){
        List<File> fileList = new ArrayList<>();
        // A null path list returns without any callback, so the caller hears nothing; an empty
        // list still posts a form with only the params.
        if(pathList == null){
            return;
        }

        for (String path : pathList) {
            fileList.add(new File(path));
        }
        put(fileList,params,(ProgressListener) null,callback);
    }

    public void put(List<String> pathList, Map<String,String> params, String url, final Callback callback){
        List<File> fileList = new ArrayList<>();
        if(pathList == null){
            return;
        }

        for (String path : pathList) {
            fileList.add(new File(path));
        }
        put(fileList,params,url,null,callback);
    }

    /**
     * Same as the next overload, with the listener and params arguments in the other order.
     */
    public void put(File file, ProgressListener progressListener, Map<String, String> params, final Callback callback){
        put(file,params,progressListener,callback);
    }

    public void put(File file, Map<String,String> params, ProgressListener progressListener, final Callback callback){
        FormUploader.upload(httpClient,file,params,progressListener,callback);
    }

    public void put(File file, Map<String,String> params,String url, ProgressListener progressListener, final Callback callback){
        FormUploader.upload(httpClient,file,params,url,progressListener,callback);
    }

    public void put(List<File> fileList, Map<String,String> params, ProgressListener progressListener, final Callback callback){
        FormUploader.upload(httpClient,fileList,params,progressListener,callback);
    }

    public void put(List<File> fileList, Map<String,String> params,String url, ProgressListener progressListener, final Callback callback){
        FormUploader.upload(httpClient,fileList,params, url, progressListener,callback);
    }



    /**
     * FormUploader calls both methods on the main thread. value carries the server's
     * uploadResultList string, or is empty when that string is absent or the transport failed.
     */
    public interface Callback {

        void onFailure(String msg,String value);

        void onResponse(String value);

    }

}
