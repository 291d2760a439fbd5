// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Downloads url on the io scheduler into the file key in the folder path.
     *
     * @param md5 the MD5 in hex the file must have, or empty for no check
     * @return true when the file is saved; false, and no file, when its MD5 differs; an error when
     * the download fails
     */
    public static Flowable<Boolean> downloadFile(final String url, final String path, final String key, final String md5) {
        return Flowable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                File temp = new File(path, key + ".tmp");
                Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    FileUtils.INSTANCE.createFlieInputSD(temp.getPath(), response.body().byteStream());
                } finally {
                    response.close();
                }
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(temp))) {
                    temp.delete();
                    return false;
                }
                File file = new File(path, key);
                file.delete();
                if (!temp.renameTo(file)) {
                    throw new IOException("cannot save " + file);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream input = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            input.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
