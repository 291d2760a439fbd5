/*
 * Builds the seller sub-router in the background, since IntentService runs onHandleIntent on a
 * worker thread. It scans every activity of this package and reads two optional integer keys from
 * each activity's meta-data. Each activity is filed in the sub-router map under its class name and
 * each present key. The sub-router is taken from ComponentsSellerManageCenter when the service is
 * constructed, so it must be set there first. The sub-router is then registered with
 * RootComponentsCenter whether or not the scan succeeded, and a sticky RouterReadyEvent is posted.
 */
package com.calrezo.commonframework.common.router;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvirel.baseframework.router.interfaces.ISubRouter;
import com.cyvirel.baseframework.router.model.ComponentsInfo;
import com.cyvirel.baseframework.router.utils.RootComponentsCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 此类主要用来异步初始化路由信息
 */

public class ComponentsManageService extends IntentService {
    ISubRouter<ActivityInfo> mISubRouter = null;

    public ComponentsManageService() {
        super(ComponentsManageService.class.getSimpleName());
        mISubRouter = ComponentsSellerManageCenter.INSTANCE.getSubRouter();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        try {
            //获取所有Activity信息
            ActivityInfo[] activityInfos = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activityInfos) {
                String componentsKey1 = "";
                String componentsKey2 = "";
                //获取Activity的MetaData信息，以便获取Activity的关键字
                Bundle metaData = info.metaData;
                Bundle bundle = getActivityMetaDataBundle(packageManager, new ComponentName(info.packageName, info.name));
                if (bundle != null) {
                    if (bundle.containsKey(Constant.Components.COMPONENTS_KEY_1)) {
                        // Appending an int to "" gives its decimal text, so a meta value of 12
                        // becomes "12"; a value that is not an int yields the default "-1".
                        componentsKey1 += bundle.getInt(Constant.Components.COMPONENTS_KEY_1, -1);
                    }
                    if (bundle.containsKey(Constant.Components.COMPONENTS_KEY_2)) {
                        componentsKey2 += bundle.getInt(Constant.Components.COMPONENTS_KEY_2, -1);
                    }
                }
                //存在关键字才有效之Activity
                addToComponentsInfoMap(info, info.name, componentsKey1, componentsKey2);
            }
            //注册成功标识
            mISubRouter.setActivated(true);
        } catch (Exception e) {
            // Any failure marks the sub-router inactive; entries already added stay in its map.
            mISubRouter.setActivated(false);
            e.printStackTrace();
        } finally {
            /*将构建好的路由组件注册到中央组件中*/
            RootComponentsCenter.INSTANCES.onRegister(mISubRouter);
        }

        // Posted sticky so subscribers that register later still receive it; it is posted even
        // after a failed scan.
        EventBus.getDefault().postSticky(new RouterReadyEvent());
    }

    /**
     * -----从Activity中获取MetaData信息--
     */
    private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName componentName) {
        // Stays null when the component cannot be found or declares no meta-data.
        Bundle metaDataBundle = null;
        try {
            //必须显示带上PackageManager.GET_META_DATA方可取到meta-data属性
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            //获取MetaData属性
            metaDataBundle = activityInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }
        return metaDataBundle;
    }

    /**
     * 添加到ComponentsInfo的Map中
     *
     * @param info
     * @param keys 如果知道key是什么，可将特定字段添加到数组中即可
     */
    public void addToComponentsInfoMap(ActivityInfo info, String... keys) {
        List<String> temp = new ArrayList<>();
        for (String aKey : keys) {
            if (!TextUtils.isEmpty(aKey)) {
                temp.add(aKey);
            }
        }
        // Empty keys are dropped first, so ("a.B", "12", "") becomes ["a.B", "12"].
        keys = temp.toArray(new String[temp.size()]);
        for (String key : keys) {
            if (info != null) {
                // Each remaining key gets its own ComponentsInfo that carries the full key array;
                // a key already in the map is replaced.
                ComponentsInfo<ActivityInfo> componentsInfo = new ComponentsInfo<ActivityInfo>(info, keys);
                mISubRouter.getComponentsInfoMaps().put(key, componentsInfo);
            }
        }
    }

}
