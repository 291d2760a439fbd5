/*
 * Reads the local package configuration file from external storage, parses it into a ResourceInfo
 * and stores it in the shared control center. It returns the version string, which callers compare
 * against the preset and server versions. A missing file clears the stored info and returns null.
 * An empty file returns null and leaves the stored info unchanged.
 */
package com.cyvirel.offline.weboffline.impl;

import android.text.TextUtils;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.cyvirel.offline.weboffline.entity.ResourceInfo;
import com.cyvirel.offline.weboffline.utils.CommonHyBirdControlCenter;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 检查本地资源
 *
 */
public class CheckLocalResAction {


    /**
     * 检查本地资源
     * 1. 检查本地配置文件是否存在 2.存在，读取json,返回json版本号 3.不存在，置空mLocalResourceInfo
     */
    public static String checkLocalRes() {

        // The path is the SD root plus the local configure path. MergeResFile overwrites this same
        // file with the server resource.json after a merge, so the next check reads the merged
        // version.
        File mLocalResourceFile = new File(FileUtils.INSTANCE.getSDPath() + Constant.LOCAL_FOLDER_ROOT_CONTENT_CONFIGURE_PATH);
        Logger.d("webVieCache " + "CheckLocalResAction的localJsonFile::" + mLocalResourceFile.toString());
        if (!mLocalResourceFile.exists())//不存在本地包
        {
            CommonHyBirdControlCenter.INSTANCE.setLocalResourceInfo(null);
        }
        else//存在本地包
        {
            try {
                String mLocalJson = "";
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(mLocalResourceFile));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line="";

                // Lines are joined without separators. JSON tolerates this because newlines are
                // only whitespace between tokens.
                while((line = bufReader.readLine()) != null) {
                    mLocalJson += line;
                }

                String version = null;
                // An empty file skips parsing, so the previously stored info is not replaced.
                if (!TextUtils.isEmpty(mLocalJson)) {
                    ResourceInfo mLocalResourceInfo =
                            JsonUtils.parseJson(mLocalJson, ResourceInfo.class);
                    CommonHyBirdControlCenter.INSTANCE.setLocalResourceInfo(mLocalResourceInfo);
                    if (null != mLocalResourceInfo) {
                        version = mLocalResourceInfo.getVersion();
                    }
                }
                return version;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the file is absent or when reading throws an IOException.
        return null;
    }
}
