/*
 * Runs the offline web resource check on the IntentService worker thread. Each non-null intent
 * starts the preset check, which then chains into reading the local package and requesting the
 * server version.
 */
package com.cyvirel.offline.weboffline.base;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cyvirel.offline.weboffline.impl.CheckPresetResAction;

/**
 * 定义IntentService，在后台做预置包、本地包及服务器包的检查工作
 *
 */
public class WebCacheService extends IntentService {

    // 工作线程名
    private static final String TAG = WebCacheService.class.getName();

    public WebCacheService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (null != intent){
            try{
                // Any exception is printed and swallowed, so the service finishes the intent
                // normally.
                CheckPresetResAction.checkPresetRes(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
