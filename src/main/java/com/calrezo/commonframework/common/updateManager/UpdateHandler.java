/*
 * Shows an update-download progress dialog and refreshes it from messages posted to this handler.
 * UPDATE carries the bytes received so far as a Double, COMPLETE carries the downloaded file's
 * absolute path, and FAILED ends the download. Call setFileSize before any UPDATE, because the
 * percentage and the size labels divide by it. Every message also samples the received-byte
 * counter to show a speed. On completion the package installer is opened and an ExitEvent is
 * posted; on cancel or failure an ExitEvent follows 500 ms later, but only when isMust is set.
 */
package com.calrezo.commonframework.common.updateManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cyvirel.baseframework.common.event.ExitEvent;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.view.MyToast;
import com.calrezo.commonframework.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class UpdateHandler extends Handler {

    /**
     * Values of Message.what read by handleMessage; UPDATE needs obj to be a Double and COMPLETE
     * needs it to be a String path.
     */
    public static final int UPDATE = 1;
    public static final int COMPLETE = 2;
    public static final int FAILED = 3;

    private static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * 当前进度
     */
    private int mProgress;
    private int mStatus;
    private String fileProgress;
    /**
     * Holds the activity that was current at construction; handleMessage returns early once it is
     * cleared, and the dialog, toasts and installer all use it.
     */
    private SoftReference<Activity> mSoftReference;
    /**
     * 文件大小
     */
    private float mSize;
    /**
     * 当前大小
     */
    private double mCount;
    private boolean isMust;
    private RemoteViews mRemoteViews;
    /**
     * The previous time and received-KB sample, so each message measures speed over the interval
     * since the one before; both are zero before the first message.
     */
    private long lastTimeStamp;
    private long nowTimeStamp;
    private long lastTotalRxBytes;
    private long nowTotalRxBytes;

    private DecimalFormat format;

    /**
     * Returns the received byte total in KB, or 0 when per-uid stats are unsupported for this
     * app's uid; handleMessage uses the difference of two readings.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(mSoftReference.get().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    /**
     * The total size in bytes; both the percentage and the "/xx.xxM" label divide by this value.
     */
    public void setFileSize(float fileSize) {
        this.mSize = fileSize;
    }

    /**
     * Shows the dialog at once if the current activity is alive; if there is no live activity, no
     * dialog is created.
     */
    public UpdateHandler(boolean isMust) {
        Activity activity = ActivityManager.INSTANCE.getCurrentActivity();
        mSoftReference = new SoftReference<>(activity);
        this.isMust = isMust;
        // Two fixed decimals, used for the MB sizes and the M/s speed.
        format = new DecimalFormat("0.00");
        if (mSoftReference != null && mSoftReference.get() != null && !mSoftReference.get().isFinishing()) {
            if (null == mUpdateDialog) {
                mUpdateDialog = new UpdateDialog(mSoftReference.get());
            }
            if (!mUpdateDialog.isShowing()) {
                mUpdateDialog.show();
            }
        }
    }

    private UpdateDialog mUpdateDialog;
    /**
     * Assigned in UpdateDialog.onCreate, which runs on the dialog's first show(); handleMessage
     * writes to them.
     */
    ProgressBar progressBarPB;
    TextView countTV;
    TextView progressTV;
    TextView fileSizeTV;
    TextView speedTV;
    TextView cancelTV;

    /**
     * Declared as an inner class, so its click handler can reach the outer activity reference and
     * isMust.
     */
    public class UpdateDialog extends Dialog {
        public UpdateDialog(Context context) {
            this(context, R.style.DialogStyle);
        }

        public UpdateDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_update);
            progressBarPB = (ProgressBar) findViewById(R.id.progressBar);
            fileSizeTV = (TextView) findViewById(R.id.size_tv);
            countTV = (TextView) findViewById(R.id.count_tv);
            speedTV = (TextView) findViewById(R.id.speed_tv);
            progressTV = (TextView) findViewById(R.id.progress_tv);
            // The range 0..100 matches the integer percent that handleMessage computes.
            progressBarPB.setMax(100);
            progressBarPB.setIndeterminate(false);
            progressBarPB.setProgress(0);
            // The back key cannot cancel the dialog, so the cancel text below is the way to close
            // it.
            setCancelable(false);
            cancelTV = (TextView) findViewById(R.id.cancel);
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    MyToast.show(mSoftReference.get(), "更新取消");
                    // Posts the cancel as a String event on the default EventBus; the ExitEvent
                    // below goes out 500 ms later, and only when isMust is set.
                    EventBus.getDefault().post("cancel");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isMust) {
                                EventBus.getDefault().post(new ExitEvent());
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (mSoftReference == null) return;
        if (mSoftReference.get() == null) return;
        // Sampling runs for every message type before the switch, so a FAILED message also moves
        // the sample forward.
        nowTotalRxBytes = getTotalRxBytes();//获取当前下载量
        //当前时间
        nowTimeStamp = System.currentTimeMillis();
        long elapsed = nowTimeStamp - lastTimeStamp;
        // Speed is in KB/s: a rise of 512 KB over 250 ms gives 512*1000/250 = 2048. When elapsed
        // is zero or negative the result is 0, which avoids dividing by zero.
        long speed = elapsed > 0 ? (((nowTotalRxBytes - lastTotalRxBytes) * 1000) / elapsed) : 0;
        String netSpeed = speed + "kb/s";
        //当前下载速度超过1M/s时，调整下载速度单位为M/s
        if (speed >= 1024) {
            // For example, 2048 KB/s becomes 2048/1024.0, which shows as "2.00M/s".
            netSpeed = format.format(speed / 1024.0) + "M/s";
        }
        //重置
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        Activity activity = mSoftReference.get();
        switch (msg.what) {
            case UPDATE:
                mCount = (double) msg.obj;
                // The percent is truncated: 3,500,000 of 10,000,000 bytes gives 35. If mSize is 0,
                // the double result is NaN or Infinity, and the int cast turns these into 0 or
                // Integer.MAX_VALUE.
                int progress = (int) ((mCount / mSize) * 100);
                if (Float.isNaN(progress)) {
                    progress = 0;
                }
                // The size is shown in MB, so 10,485,760 bytes shows as "/10.00M".
                fileSizeTV.setText("/" + format.format((mSize / 1024f) / 1024f) + "M");
                speedTV.setText(netSpeed);
                progressBarPB.setProgress((int) ((mCount / mSize) * 100));
                countTV.setText(format.format((mCount / 1024) / 1024) + "M");
                progressTV.setText("下载中(" + progress + "%)");
                break;
            case COMPLETE:
                // COMPLETE fills the labels from mSize rather than from obj, because obj here is
                // the file path that installApk needs.
                fileSizeTV.setText("/" + format.format((mSize / 1024f) / 1024f) + "M");
                speedTV.setText(netSpeed);
                progressBarPB.setProgress(100);
                countTV.setText(format.format((mSize / 1024f) / 1024f) + "M");
                progressTV.setText("下载中(100%)");
                if (activity != null && !activity.isFinishing()) {
                    // The dismiss is skipped when the activity is finishing, but installApk runs
                    // either way.
                    mUpdateDialog.dismiss();
                }
                installApk(msg);
                break;
            case FAILED:
                if (isMust) {
                    // This delay runs on this handler's own queue, so the dismiss and toast below
                    // happen first.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ExitEvent());
                        }
                    }, 500);
                }
                if (activity != null && !activity.isFinishing()) {
                    mUpdateDialog.dismiss();
                    MyToast.show(activity, "更新取消");
                }
                break;
        }
    }

    private void installApk(Message msg) {
        String absolutePath = (String) msg.obj;
        Uri mDownLoadFileUri = Uri.fromFile(new File(absolutePath));
        //安装应用
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(mDownLoadFileUri, "application/vnd.android.package-archive");
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mSoftReference.get().startActivity(installIntent);
        EventBus.getDefault().post(new ExitEvent());
    }
}
