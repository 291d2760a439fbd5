/*
 * Asks the server for the newest package and decides whether to keep the offline resources or
 * fetch a new package. The request carries the local package version, when the shared local info
 * has one, and the platform name. The success callback compares the preset assets version with the
 * server's newest version. When the callback says to update, offline use is switched off in shared
 * preferences and the package is downloaded on an IO thread, after which DownLoadResult unzips and
 * merges it. Otherwise, and when the request fails, the resource directory is reloaded from the
 * existing local package.
 */
package com.cyvirel.offline.weboffline.impl;

import android.text.TextUtils;

import com.ea.net.response.EADefaultSubscriber;
import com.ea.net.transformer.SuccessDefaultTransformer;
import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.cyvirel.offline.weboffline.entity.ResPackageInfo;
import com.cyvirel.offline.weboffline.entity.ResourceInfo;
import com.cyvirel.offline.weboffline.net.WebRetrofitSingleton;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.offline.weboffline.utils.BridgeResourceCaches;
import com.cyvirel.offline.weboffline.utils.CommonHyBirdControlCenter;
import com.cyvirel.offline.weboffline.utils.offlineSharePreferenceUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * 检查远程新包。回调成功返回了版本，再做其他操作
 *
 */
public class CheckNewResAction {


    /**
     * 发起检查远端新资源包请求，根据返回的版本决定是否继续使用离线资源
     */
    public static void checkNewRes()
    {
        //调起服务器请求API
        Logger.d("webVieCache " + "开始请求服务器资源包");
        Map<String,String> params = new HashMap<>();

        ResourceInfo mLocalResourceInfo = CommonHyBirdControlCenter.INSTANCE.getLocalResourceInfo();
        Logger.d("webVieCache " + "检查新版本需要获取的mLocalResourceInfo："+mLocalResourceInfo);
        String version = "";
        // This copy of the version is used only for the log line below.
        if(null != mLocalResourceInfo&&!TextUtils.isEmpty(mLocalResourceInfo.getVersion()))
        {
            version = mLocalResourceInfo.getVersion();
        }

        // packageVersion is left out entirely when there is no local info or its version is empty.
        // In that case the server receives only platformName.
        if(null!=mLocalResourceInfo&&!TextUtils.isEmpty(mLocalResourceInfo.getVersion())){
            params.put("packageVersion", mLocalResourceInfo.getVersion());
            Logger.d("webVieCache " + "接口请求版本号："+version);
        }
        params.put("platformName", BridgeResourceCaches.INSTANCES.getPlatformName());
        WebRetrofitSingleton.getInstance().getHttpApiService().getNewestPackage(params)
                .compose(new SuccessDefaultTransformer<ResPackageInfo>())
                .subscribe(new EADefaultSubscriber<ResPackageInfo>() {
                    @Override
                    public void onNext(ResPackageInfo entity) {
                        super.onNext(entity);

                        try{
                            Logger.w("webVieCache " + "请求服务器资源包成功");
                            Logger.w("webVieCache " + "接口返回版本："+"："+entity.getNewestVersion());

                            // The baseline here is the assets version stored by
                            // CheckPresetResAction, not the local package version sent in the
                            // request.
                            String localVersion = BridgeResourceCaches.INSTANCES.getAssetsVersion();

                            if(CompareResVersion.onResultCompare(localVersion,entity.getNewestVersion())){
                                Logger.w("webVieCache " + "接口返回表示服务器有新包，走2级缓存");//不使用离线资源的标志位
                                // The flag is written before the download is scheduled. The
                                // download then runs on an RxJava IO scheduler, so onNext returns
                                // at once, and DownLoadResult.downLoadResult receives the outcome.
                                offlineSharePreferenceUtils.setValue(AppInstanceUtils.INSTANCE, "usedOffline", false);
                                //下载服务器新包，解压后合并到本地包
                                Schedulers.io().scheduleDirect(() -> DownLoadRes.onDownLoad(entity, DownLoadResult::downLoadResult));
                            }
                            else
                            {
                                //本地资源已是最新，读取资源目录并删除服务器包目录
                                Logger.w("webVieCache " + "接口返回表示本地资源包已是最新，可直接使用");
                                ResModelCovert.onResModelCovert();
                                // Removes the whole server folder, clearing any download or unzip
                                // output left from an earlier run.
                                FileUtils.INSTANCE.delete(new File(FileUtils.INSTANCE.getSDPath()+Constant.SERVER_FOLDER_ROOT_PATH));
                            }
                        }catch (Exception e){

                        }


                    }

                    // On failure the existing local package is reloaded as it is, and the server
                    // folder is not touched.
                    @Override
                    public void onError(int status, String msg) {
                        //请求失败，直接读取原有本地包的目录
                        ResModelCovert.onResModelCovert();
                        Logger.d("webVieCache " + "请求服务器资源包失败");

                    }
                });
    }
}
