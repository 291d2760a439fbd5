/*
 * Downloads the update package on a background thread into the DownLoad folder of external
 * storage. doInBackground connects, takes a file name from a response header and checks that it
 * stays inside that folder. saveApk then streams bytes to disk and reports progress, completion or
 * failure as messages to the UpdateHandler. A callback, when set, fires after a finished run or a
 * cancellation.
 */
package com.calrezo.commonframework.common.updateManager;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.common.view.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description: 更新下载线程
 */
public class UpdateAsyncTask extends AsyncTask<String, Integer, String> {


    private ICallBackForAutoUpdate mICallBackForAutoUpdate;
    /**
     * Must be set before execute, since doInBackground, saveApk and onCancelled send messages to
     * it.
     */
    private UpdateHandler mHandler;

    private boolean connected;
    private float fileSize;
    /**
     * Files land under this folder, and isInsideFolder measures the header name against it.
     */
    private String sdpath = Environment.getExternalStorageDirectory() + "/DownLoad/";

    public void setCallBackForAutoUpdate(ICallBackForAutoUpdate mICallBackForAutoUpdate) {
        this.mICallBackForAutoUpdate = mICallBackForAutoUpdate;
    }

    public UpdateAsyncTask(ICallBackForAutoUpdate mICallBackForAutoUpdate) {
        this(null,mICallBackForAutoUpdate);
    }

    public UpdateAsyncTask() {
        this(null,null);
    }

    /**
     * Both may be null here; initUpdateAsyncTask uses the no-argument form and attaches a handler
     * afterwards with setUpdateHandler.
     */
    public UpdateAsyncTask(UpdateHandler updateHandler,ICallBackForAutoUpdate mICallBackForAutoUpdate) {
        this.mHandler = updateHandler;
        this.mICallBackForAutoUpdate = mICallBackForAutoUpdate;
    }

    public void setUpdateHandler(UpdateHandler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    protected String doInBackground(String... params) {
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Identity encoding keeps the body uncompressed, so getContentLength matches the bytes
            // counted in saveApk.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setConnectTimeout(10 * 1000);
            conn.connect();

            is = conn.getInputStream();
            // The header value is used as the file name; an empty or absent one falls back to a
            // fixed name.
            String fileName = conn.getHeaderField("upgrade_apkdownurl");
            if (TextUtils.isEmpty(fileName)) {
                fileName = "starshop.apk";
            }
            // Example: a name such as "../x.apk" resolves outside the folder and throws here, and
            // the generic catch then sends FAILED.
            if (!isInsideFolder(new File(sdpath), new File(sdpath, fileName))) {
                throw new IOException("Invalid file name: " + fileName);
            }
            //保存文件名，便于自动更新成功后安装
            SharePreferenceUtils.setValue(ActivityManager.INSTANCE.getCurrentActivity(), "fileName", fileName);
            // Without mounted storage only a toast appears. The download still proceeds, and a
            // FileNotFoundException from opening the file lands in the first catch.
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                File f = new File(sdpath);
                if (!f.exists()) {
                    f.mkdir();
                }

                File file = new File(f, fileName);
                if (file.exists()) { // 如果已经存在同名文件,先删除
                    file.delete();
                }
            } else {
                MyToast.show(AppInstanceUtils.INSTANCE.getApplicationContext(), "请确认已经插入SD卡");
            }
            // The opened stream is kept in os so the finally block closes it.
            os = saveApk(is, os, conn, sdpath + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = UpdateHandler.FAILED;
            mHandler.sendMessage(message);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isInsideFolder(File base, File file) throws IOException {
        // Canonical paths resolve "..", so the check sees the real target. The separator added to
        // the base keeps "/sdcard/DownLoadX/a.apk" from passing as inside "/sdcard/DownLoad".
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    @NonNull
    private OutputStream saveApk(InputStream is, OutputStream os, HttpURLConnection conn, String path) throws IOException {
        os = new FileOutputStream(path);
        double count = 0;

        // getContentLength is -1 when the server sends no length, and the handler receives that
        // value unchanged.
        fileSize = conn.getContentLength();
        mHandler.setFileSize(fileSize);
        int length = -1;
        byte[] buffer = new byte[512];

        long time = System.currentTimeMillis();
        Message message;

        // Stops at end of stream or once cancel is called; a cancelled download leaves a partial
        // file.
        while ((length = is.read(buffer)) != -1
                && !isCancelled()) {
            os.write(buffer, 0, length);
            count += length;

            // 时间累计超过1秒才计算进度
            long t = System.currentTimeMillis();
            // Progress goes out at most once per second; obj is the running byte count, boxed as a
            // Double.
            if ((t - time) > 1000) {
                time = t;
                message = Message.obtain();
                message.what = UpdateHandler.UPDATE;
                message.obj = count;
                mHandler.sendMessage(message);
            }
            os.flush();
        }
        os.flush();
        // COMPLETE with the file path is sent 500 ms later, and only if the task was not
        // cancelled.
        if (!isCancelled()) {
            message = Message.obtain();
            message.what = UpdateHandler.COMPLETE;
            message.obj = path;
            mHandler.sendMessageDelayed(message,500);
        }
        return os;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // AsyncTask skips onPostExecute after cancel, so the callback fires either here or in
        // onCancelled, never both. Failures caught in doInBackground also end here.
        if (null != mICallBackForAutoUpdate) {
            mICallBackForAutoUpdate.callBackForAutoUpdated();
        }

    }

    @Override
    protected void onCancelled() {
        // Reports FAILED, then drops the handler reference.
        Message message = Message.obtain();
        message.what = UpdateHandler.FAILED;
        mHandler.sendMessage(message);
        mHandler = null;
        if (null != mICallBackForAutoUpdate) {
            mICallBackForAutoUpdate.callBackForAutoUpdated();
        }
    }

}
