/*
 * Turns cached request paths into storage file locations and keeps cached JSON files current by
 * refetching them off the calling thread. getCutPath builds the lookup key and getFilePath the
 * file location that CommonInterceptRequestResource reads. getInterfaceData downloads the original
 * URL on a thread pool and replaces the file only when the response's state field is 0.
 */
package com.cyvirel.offline.weboffline.websource;

import android.net.Uri;
import android.text.TextUtils;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class GetInterfaceData implements IGetInterfaceData {

    /**
     * Created lazily on the first refresh and kept for the object's lifetime; a cached pool reuses
     * idle threads and adds new ones when all are busy.
     */
    private ExecutorService eService;

    @Override
    public void getInterfaceData(final String localTargetRes, final Uri uri) {

        if (eService == null) {
            eService = Executors.newCachedThreadPool();
        }

        eService.execute(new Runnable() {

            @Override
            public void run() {
                // Here this is the anonymous Runnable, a new object for each call, so the lock is
                // held only by the thread running it.
                synchronized (this) {
                    try {
                        URL mUri = new URL(uri + "");
                        URLConnection connection = mUri.openConnection();
                        InputStream uristream = connection.getInputStream();
                        // The body is kept as raw bytes so that exactly these bytes can be written
                        // to the file after the state check.
                        byte[] data = FileUtils.streamToJson(uristream);
                        String json = new String(data);
                        JSONObject jsonObj = new JSONObject(json);
                        // The cast needs state to be a JSON integer. A body that is not JSON, a
                        // missing key or another type all throw, and the catch below leaves the
                        // old file untouched.
                        if ((Integer) jsonObj.get("state") == 0) {
                            Logger.e(" Request写接口请求数据::" + localTargetRes);
                            File file = new File(localTargetRes);
                            // The existing file is removed first and then recreated from the
                            // downloaded bytes.
                            if (file.exists()) {
                                file.delete();
                            }
                            FileUtils.INSTANCE.createFlieInputSD(localTargetRes, new ByteArrayInputStream(data));
                        } else {
                            Logger.e("  Request写接口请求数据失败::" + jsonObj.get("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public String getFilePath(String Authority, String fileName) {
        // For example, authority 'example.com:8080' and name 'js/app.js' give <sd root><root
        // folder>/example.com:8080/js/app.js. A fileName containing '/' therefore reaches into
        // subfolders.
        String localTargetRes = FileUtils.INSTANCE.getSDPath() + Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH + File.separator
                + Authority + File.separator + fileName;
        Logger.d("webVieCache Request  替换的文件：：" + localTargetRes);
        return localTargetRes;
    }

    @Override
    public String getCutPath(String path, String businessDir) {

        // With a non-empty businessDir, everything up to its first occurrence is dropped, plus one
        // following character; for example, '/h5/biz/js/a.js' with 'biz' gives 'js/a.js'. Math.min
        // keeps the index in range when businessDir ends the path, which yields an empty string.
        // Otherwise only one leading '/' is removed.
        if (!TextUtils.isEmpty(businessDir) && path.contains(businessDir)) {
            path = path.substring(Math.min(path.indexOf(businessDir) + businessDir.length() + 1, path.length()), path.length());
            Logger.d("webVieCache Request  businessDir开头切割后的path：：" + path);
        } else if (path.startsWith("/")) {
            path = path.substring(1, path.length());
            Logger.d("webVieCache Request  /开头切割后的path：：" + path);
        }
        return path;

    }
}
