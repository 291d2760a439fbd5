/*
 * Entry point of the check sequence. It reads the preset package configuration from assets,
 * compares its version with the local package version, and copies the preset resources to local
 * storage when the comparison returns true. The preset version is stored in BridgeResourceCaches
 * as the assets version, which CheckNewResAction later compares with the server version. The
 * finally block starts the server check whatever happens here, including exceptions and a missing
 * preset.
 */
package com.cyvirel.offline.weboffline.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.cyvirel.offline.weboffline.entity.ResourceInfo;
import com.cyvirel.offline.weboffline.utils.BridgeResourceCaches;
import com.cyvirel.offline.weboffline.utils.HyBirdUtils;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.orhanobut.logger.Logger;

/**
 *
 * 检查预置包
 *
 */
public class CheckPresetResAction {


    /** 读取预制资源包，预制资源版本与本地资源版本做比较，若预制资源版本比本地大，则拷贝预制资源包到本地
     * 否则直接使用本地资源包作为资源
     * @params context
     */
    public static void checkPresetRes(Context mContext)
    {
        String json = null;
        try{
            json = HyBirdUtils.parseJsonStr(mContext.getAssets().open(Constant.PRESET_FOLDER_CONFIGURE_PATH));

            Logger.d("webVieCache " + "获取Assets文件json::"+json);
            if (!TextUtils.isEmpty(json)) {

                ResourceInfo mPresetResourceInfo =
                        JsonUtils.parseJson(json, ResourceInfo.class);
                // checkLocalRes also refreshes the shared local info that CheckNewResAction reads
                // for the request's packageVersion.
                String localVersion = CheckLocalResAction.checkLocalRes();
                String presetVersion = mPresetResourceInfo.getVersion();
                // Stored before the comparison, so the server check has a baseline even when the
                // copy branch is skipped.
                BridgeResourceCaches.INSTANCES.setAssetsVersion(presetVersion);
                boolean result = CompareResVersion.onResultCompare(localVersion,presetVersion);
                Logger.d("webVieCache " + "本地包信息::version" + localVersion);
                Logger.d("webVieCache " + "预置包信息::version" + presetVersion);
                if (null != mPresetResourceInfo && result) {

                    Logger.d("webVieCache " + "版本比较后，预置包更高");
                    //调用拷贝到本地操作
                    String mLocalFolderPath = FileUtils.INSTANCE.getSDPath()+ Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH;
                    // The asset folder used as the copy source. The target is the local content
                    // root, so preset files overwrite local ones with the same path.
                    String mPrestFolderPath = "hybird_res";
                    FileUtils.INSTANCE.copyFilesAssets(mContext, mPrestFolderPath, mLocalFolderPath);

                    //拷贝后读取资源目录到内存
                    ResModelCovert.onResModelCovert();

                    //最后读取一遍最新的本地json
                    CheckLocalResAction.checkLocalRes();
                }
                else
                {
                    Logger.d("webVieCache " + "版本比较后，本地包更高");
                    ResModelCovert.onResModelCovert();
                }

            }
            else
            {
                // Without preset JSON no directory reload runs here. The server check started in
                // finally still reloads the directory in its handlers.
                Logger.d("webVieCache " + "无预置包，本地包更高");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            // Placed in finally so the server request is issued even after an asset read or parse
            // failure.
            CheckNewResAction.checkNewRes();
        }

    }

}
