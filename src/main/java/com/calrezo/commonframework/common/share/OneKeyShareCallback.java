package com.calrezo.commonframework.common.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cyvirel.baseframework.common.view.MyToast;

import java.util.HashMap;

/**
 * Tells the user how a share ended; ShareSDK may report from its own thread, so the message is
 * shown on the main thread.
 */
public class OneKeyShareCallback implements PlatformActionListener {
    private final Context context;
    /**
     * Bound to the main looper, so the toast runs on the UI thread whatever thread ShareSDK calls
     * from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OneKeyShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        show("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        show("取消分享");
    }

    private void show(final String msg) {
        // Always posted, even on the main thread, so the toast shows after the callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyToast.show(context, msg);
            }
        });
    }
}
