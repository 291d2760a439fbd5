/*
 * Sends files and text fields as one multipart form POST through a caller-supplied OkHttpClient,
 * then turns the JSON reply into UploadManager.Callback calls. Each upload overload builds the
 * form, wraps it with ProgressHelper for the ProgressListener, records a shared static start time
 * and enqueues the call. UploadCallback reads the body, checks the header state and the data
 * object, and posts onResponse with the uploadResultList string or onFailure to the main thread.
 * Overloads without a url use UPLOAD_URL.
 */
package com.cyvirel.baseframework.network.storage.storage;

import android.os.Handler;
import android.os.Looper;

import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.cyvirel.baseframework.network.storage.helper.ProgressHelper;
import com.cyvirel.baseframework.network.storage.listener.ProgressListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FormUploader {

    /**
     * Shared by every upload; each upload overwrites it, and the elapsed-time logs read it on
     * completion.
     */
    private static long startTime;

    public static final String UPLOAD_URL;

    static {
        // Runs once at class load, so UPLOAD_URL keeps whatever host the URL builder returns at
        // that moment for HOST_UPLOAD_KEY.
        IUrlBuilder urlBuilder = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();

        UPLOAD_URL = urlBuilder.getTargetHost(ApiConstants.HOST_UPLOAD_KEY);

    }

    public static void upload(OkHttpClient httpClient, File file, Map<String,String> params, ProgressListener progressListener, UploadManager.Callback callback) {
        upload(httpClient, file, params,UPLOAD_URL,progressListener,callback);
    }

    public static void upload(OkHttpClient httpClient,File file, Map<String,String> params,String url,ProgressListener progressListener, UploadManager.Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The file goes under the form field name key with a null media type; the parameters
        // follow as plain text fields.
        builder.addFormDataPart("key", file.getName(), RequestBody.create(null, file));
        //添加param
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(ProgressHelper.addProgressRequestListener(builder.build(),progressListener)) // 生成带进度的RequestBody
                .build();

        // Taken just before enqueue, so the logged time covers sending the request and waiting for
        // the reply.
        startTime = System.currentTimeMillis();
        // enqueue returns at once; results arrive on an OkHttp thread, and UploadCallback moves
        // them to the main thread.
        httpClient.newCall(request).enqueue(new UploadCallback(callback));

    }


    public static void upload(OkHttpClient httpClient,List<File> fileList, Map<String,String> params, ProgressListener progressListener, UploadManager.Callback callback) {
        upload(httpClient, fileList, params,UPLOAD_URL,progressListener,callback);
    }

    public static void upload(OkHttpClient httpClient,List<File> fileList, Map<String,String> params,String url,ProgressListener progressListener, UploadManager.Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // A null list sends a form with only the params; every file is added under the same field
        // name key, in list order.
        if(fileList != null){
            File file;
            int len = fileList.size();
            for (int i = 0; i < len; i++) {
                file = fileList.get(i);
                builder.addFormDataPart("key", file.getName(), RequestBody.create(null, file));
            }
        }

        //添加param
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
        }

        RequestBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(ProgressHelper.addProgressRequestListener(requestBody,progressListener)) // 生成带进度的RequestBody
                .build();

        startTime = System.currentTimeMillis();
        httpClient.newCall(request).enqueue(new UploadCallback(callback));
    }

    /**
     * Adapts the OkHttp callback to UploadManager.Callback; success and every failure are posted
     * to the main thread.
     */
    private static class UploadCallback implements Callback {
        private UploadManager.Callback callback;
        /**
         * Holds the uploadResultList string read in onResponse; the posted success Runnable reads
         * this field.
         */
        private String result;
        private Handler handler;


        public UploadCallback(UploadManager.Callback callback) {
            this.callback = callback;
            // Bound to the main looper, so callback methods run on the UI thread whatever thread
            // OkHttp uses.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            if (callback != null) {
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        // A null exception becomes a fixed unknown-error message; the value
                        // argument is always empty on a transport failure.
                        callback.onFailure(e == null?"未知异常":e.getLocalizedMessage(),"");
                        Logger.e("图片上传" + " 耗时：" + (System.currentTimeMillis() - startTime));

                    }
                });
            }
        }

        /**
         * Posts a failure to the main thread, as onFailure does.
         */
        private void postFailure(final String msg, final String value) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(msg, value);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The empty-body, parse and server-error cases below reach the callback through the
            // handler, on the main thread.
            if (callback != null) {

                // With a null callback the body is never read and nothing is reported.
                String resultStr = null;
                try {
                    // A read failure leaves resultStr null, which the next check reports as no
                    // data returned.
                    resultStr = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (resultStr == null || "".equals(resultStr)) {
                    postFailure("服务器无数据返回","");
                    return;
                }

                // If JsonUtils returns null here, it is reported as a parse error; the model's
                // state and msg decide success below.
                HeaderModel headerModel = JsonUtils.parseJson(resultStr,HeaderModel.class);
                if (headerModel == null) {
                    postFailure("数据解析异常","");
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    // Parsed again as a raw JSONObject to reach data; a missing or JSON-null data
                    // field is a parse error even when the header parsed.
                    jsonObject = new JSONObject(resultStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null || jsonObject.isNull("data")) {
                    postFailure("数据解析异常", "");
                    return;
                }

                try{
                    // optString yields an empty string when uploadResultList is absent. If data is
                    // not an object, the caught exception leaves result null, which the next line
                    // turns into an empty string.
                    result = jsonObject.optJSONObject("data").optString("uploadResultList");
                }catch (Exception exception){
                    exception.printStackTrace();
                }

                if(result == null)result = "";

                // Only state 0 counts as success; any other state reports the server's msg and
                // still passes the result string as value.
                if(headerModel.getState() != 0){
                    postFailure(headerModel.getMsg(),result);
                }else {

                    // Success posts the result string, which may be empty, and logs the time
                    // elapsed since the shared startTime.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                            Logger.e("图片上传" + " 耗时：" + (System.currentTimeMillis() - startTime));
                        }
                    });
                }

            }
        }
    }
}
