/*
 * Reports device and app facts to the page. For getSystemInfo only, handle parses the bridge
 * message and fills a SystemInfoBean with the model, screen size, a width-to-height ratio, the OS
 * release and the app's version code, all as strings, then sends it back synchronously. Other api
 * names get no answer, and params are read but not used.
 */
package com.cyvirel.baseframework.jsbridge.handler;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.jsbridge.bean.JSCallbackBean;
import com.cyvirel.baseframework.jsbridge.bean.SystemInfoBean;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;

public class SystemHandler extends DefaultHandler {
    /**
     * 处理系统信息事件对应的hander名称
     */
    public static final String HANDLER_NAME = "systemHandler";

    private static final String GET_SYSTEM_INFO = "getSystemInfo";

    private Activity mActivity;

    public SystemHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void handle(String data, CallBackFunction callBackFunction) {
        JSONObject jsonObject = JSON.parseObject(data);
        String apiName = jsonObject.getString("apiName");
        // The params object is fetched and discarded; getSystemInfo takes no input from the page.
        jsonObject.getJSONObject("params");
        if (apiName != null) {
            switch (apiName) {
                case GET_SYSTEM_INFO:
                    getSystemInfo(callBackFunction);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 获取手机系统信息
     * @param callBackFunction
     */
    private void getSystemInfo(CallBackFunction callBackFunction) {
        JSCallbackBean jSCallbackBean = new JSCallbackBean<SystemInfoBean>();
        SystemInfoBean systemInfoBean = new SystemInfoBean();
        jSCallbackBean.data = systemInfoBean;
        //手机型号
        systemInfoBean.model = android.os.Build.MODEL;
        //屏幕宽高及宽高比
        int mWidthPixels = Platform.getScreenWidth(mActivity);
        int mHeightPixels = Platform.getScreenHeight(mActivity);
        systemInfoBean.screenWidth = String.valueOf(mWidthPixels);
        systemInfoBean.screenHeight = String.valueOf(mHeightPixels);
        // Width divided by height as a float, e.g. 1080 by 1920 gives 0.5625; a height of 0 gives
        // Infinity, not an exception.
        systemInfoBean.pixelRatio = String.valueOf((float) mWidthPixels / mHeightPixels);
        //手机系统版本
        systemInfoBean.system = Build.VERSION.RELEASE;
        //应用版本号
        int versionCode = 0;
        PackageManager pm = mActivity.getPackageManager();
        try {
            // Looks up this app's own package; only versionCode is taken from the result.
            PackageInfo pInfo = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // versionCode stays 0 if the lookup throws, so the page then sees version "0" instead of
        // an error.
        systemInfoBean.version = String.valueOf(versionCode);

        callBackFunction.onCallBack(JSON.toJSONString(jSCallbackBean));
    }

}
