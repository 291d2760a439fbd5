/*
 * Downloads the server package zip synchronously into the server folder as hybird_res.zip. It
 * reports the result and the file path to the given callback, then returns the same flag.
 */
package com.cyvirel.offline.weboffline.impl;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.cyvirel.offline.weboffline.entity.ResPackageInfo;
import com.cyvirel.offline.weboffline.interfaces.IDownLoadResult;
import com.cyvirel.offline.weboffline.utils.HttpDownLoader;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 资源包下载
 *
 */
public class DownLoadRes {

    /** 资源包下载，并回调下载结果
     * @params mResPackageInfo  服务器返回的资源包信息
     */
    public static boolean onDownLoad(ResPackageInfo mResPackageInfo , IDownLoadResult mIDownLoadResult) {

        String requestUrl = mResPackageInfo.getDownloadUrl();
        String save_path = FileUtils.INSTANCE.getSDPath() + Constant.SERVER_FOLDER_ROOT_PATH;
        String fileName = "hybird_res.zip";
        Logger.d("webVieCache " + "文件下载地址："+requestUrl);
        // A return value of -1 means failure; any other value counts as success.
        int result = HttpDownLoader.INSTANCES.downLoadFile(requestUrl, save_path, fileName);

        String mDownloadFileFullPath = FileUtils.INSTANCE.getSDPath()+Constant.SERVER_FOLDER_ROOT_PATH+File.separator+fileName;
        Logger.d("webVieCache " + "压缩文件路径："+mDownloadFileFullPath);
        // The callback runs on the calling thread before this method returns. It receives the full
        // path even when the download failed.
        mIDownLoadResult.onDownLoadResult((result != -1),mDownloadFileFullPath);

        if (result != -1) {
            return true;
        }

        return false;
    }
}
