/*
 * Blocking download of one URL into a file through HttpURLConnection, reporting the outcome as 0
 * or -1 instead of throwing.
 */
package com.cyvirel.offline.weboffline.utils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步下载文件，须在工作线程调用
 */
public enum HttpDownLoader {
    INSTANCES;

    /**
     * 把 urlStr 下载到目录 path 下的 fileName
     *
     * @return 0 下载成功，-1 下载失败
     */
    public int downLoadFile(String urlStr, String path, String fileName) {
        HttpURLConnection connection = null;
        File file = new File(path, fileName);
        try {
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            // Anything but 200, including other 2xx codes such as 206, returns -1 before the file
            // is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.e("webVieCache 下载失败::" + urlStr + " " + connection.getResponseCode());
                return -1;
            }
            // Creates the target directory if it is missing; mkdirs returns false when it already
            // exists, and that result is ignored.
            file.getParentFile().mkdirs();
            try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
            return 0;
        } catch (Exception e) {
            Logger.e("webVieCache 下载失败::" + urlStr + " " + e.getMessage());
            // Removes a partly written file so that a failed download does not leave a partial
            // file behind.
            file.delete();
            return -1;
        } finally {
            // Runs on every return path, including both -1 returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
