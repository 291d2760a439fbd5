/*
 * Fetches a URL with GET through the given OkHttpClient, adding params as query parameters and
 * header entries as request headers, then reads the whole body into a byte array. The request is
 * enqueued, so download returns at once and progressListener and callback run later on OkHttp's
 * callback thread. Transport errors, non-2xx status codes and read failures all end in
 * callback.onFailure, and only a fully read body reaches callback.onResponse.
 */
package com.cyvirel.baseframework.network.storage.storage;

import com.cyvirel.baseframework.network.storage.listener.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL (GET, params as query) on OkHttp's thread, reporting progress as it reads and
 * handing the whole body to the callback.
 */
public class Downloader {

    public static void download(Map<String, String> header, OkHttpClient httpClient, String url,
                                final ProgressListener progressListener, final DownloadManager.Callback callback,
                                Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, on the caller's thread
        // and before anything is enqueued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                // header replaces any earlier value with the same name instead of adding a second
                // one.
                request.header(entry.getKey(), entry.getValue());
            }
        }
        httpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the body on success, on an HTTP error and on a failed
                // read, so the response is released in every case.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A 404, for example, becomes an IOException starting with "HTTP 404" and
                        // is caught below, so the caller sees it through onFailure just like a
                        // network error.
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    byte[] bytes = read(body, progressListener);
                    if (callback != null) {
                        callback.onResponse(bytes);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        });
    }

    private static byte[] read(ResponseBody body, ProgressListener progressListener) throws IOException {
        // contentLength is -1 when the server sends no length, and that -1 is passed on unchanged
        // as total.
        long total = body.contentLength();
        if (progressListener != null) {
            progressListener.onPreExecute(total);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = body.byteStream();
        byte[] buffer = new byte[8192];
        long read = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            read += count;
            if (progressListener != null) {
                // read is cumulative: a 20000-byte body arriving in full 8192-byte chunks reports
                // 8192, 16384 and then 20000, each with false, followed by one final 20000 with
                // true.
                progressListener.onProgress(read, total, false);
            }
        }
        if (progressListener != null) {
            progressListener.onProgress(read, total, true);
        }
        return out.toByteArray();
    }
}
