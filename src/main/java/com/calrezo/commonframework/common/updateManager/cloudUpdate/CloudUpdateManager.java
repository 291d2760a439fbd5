/*
 * Asks the cloud service for this app's newest version by posting the app number as "appid", then
 * compares the reply with the installed versionCode. A newer version is broadcast with action
 * "action_update_version", and the whole entity rides as a Serializable extra. Otherwise a
 * callback, if one is set, is told the app is already current. The callback lives in a static
 * field, so setUpdateCallBack on any instance affects the next checkUpdate call. Request errors
 * are ignored.
 */
package com.calrezo.commonframework.common.updateManager.cloudUpdate;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ea.net.response.EADefaultSubscriber;
import com.ea.net.transformer.SuccessDefaultTransformer;
import com.calrezo.commonframework.common.base.YSConfig;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：检查是否有更新的版本
 */
public class CloudUpdateManager {

    /**
     * Shared by all instances; it is cleared only after reporting "no update", so each callback
     * set fires at most once for that case.
     */
    private static IUpdateCallBack updateCallBack = null;

    public CloudUpdateManager() {

    }

    public static void checkUpdate() {

        String appno = YSConfig.getAppNo();

        Map<String, String> param = new HashMap<>();
        param.put("appid", appno);

        ((WebCloudApiInterface) WebCloudRetrofitSingleton.getInstance().getHttpApiService())
                .getUpGradeInfo(param)
                .compose(new SuccessDefaultTransformer<EsunnyUpgradeEntity>())
                .subscribe(new EADefaultSubscriber<EsunnyUpgradeEntity>() {
                    @Override
                    public void onNext(EsunnyUpgradeEntity response) {
                        super.onNext(response);

                        // The server version is parsed as a float and compared with the integer
                        // versionCode: "12" or "11.5" against 11 counts as newer, and "11" does
                        // not. Text that is not a number makes parseFloat throw
                        // NumberFormatException.
                        if (Float.parseFloat(response.version) > getVersionCode()) {
                            Intent upDateIntent = new Intent("action_update_version");
                            upDateIntent.putExtra("extra_update_version", response);
                            LocalInfoControlCenter.INSTANCES.getContext().sendBroadcast(upDateIntent);
                        } else {
                            if (updateCallBack != null) {
                                updateCallBack.updateInfo("已是最新版本，无需升级");
                                updateCallBack = null;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    public CloudUpdateManager setUpdateCallBack(IUpdateCallBack updateCallBack) {
        CloudUpdateManager.updateCallBack = updateCallBack;
        return this;
    }

    /**
     * 获取当前版本号
     */
    public static int getVersionCode() {
        // Stays 0 if the package lookup fails, and then any positive server version counts as
        // newer.
        int versionCode = 0;
        try {
            PackageManager manager = LocalInfoControlCenter.INSTANCES.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(LocalInfoControlCenter.INSTANCES.getContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    public interface IUpdateCallBack {
        void updateInfo(String infoMsg);
    }

}
