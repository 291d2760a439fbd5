/*
 * Handles the download outcome. A successful download is unzipped into the server content folder,
 * the resource directory is reloaded, and MergeResFile copies the new files over the local
 * package. A failed download, a failed unzip or any exception clears the server folder through
 * FlowErrorHandler.
 */
package com.cyvirel.offline.weboffline.impl;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 资源包下载后处理回调
 */
public class DownLoadResult {

    /**
     * 资源包下载后处理回调：解压到临时目录后合并到本地包
     * @param localResultFilePath 下载的压缩文件路径
     */
    public static void downLoadResult(boolean result, String localResultFilePath)
    {
        if(result)
        {
            Logger.d("webVieCache " + "服务器资源包下载成功");
            Logger.d("webVieCache " + "返回的压缩文件路径："+localResultFilePath);

            try{
                InputStream streamIn = null;
                File mLocalRoot = new File(localResultFilePath);
                // If the zip file is missing, nothing further happens, including no cleanup.
                if (mLocalRoot.exists()) {

                    boolean isUnZipPath = FileUtils.INSTANCE.isExitsPath(FileUtils.INSTANCE.getSDPath() + Constant.SERVER_FOLDER_ROOT_CONTENT_PATH);

                    if (isUnZipPath) {
                        streamIn = new FileInputStream(localResultFilePath);
                        String mResPackageTempFolderPath = FileUtils.INSTANCE.getSDPath() + Constant.SERVER_FOLDER_ROOT_CONTENT_PATH;
                        // Clearing the temporary folder first keeps files from an earlier unzip
                        // out of this merge.
                        FileUtils.INSTANCE.delete(new File(mResPackageTempFolderPath));
                        FileUtils.INSTANCE.isExitsPath(mResPackageTempFolderPath);
                        boolean resultV = DecompressionResFile.unZip(streamIn, mResPackageTempFolderPath);
                        Logger.d("webVieCache " + "服务器资源包解压结果::"+resultV);
                        Logger.d("webVieCache " + "服务器资源包解压成功，先解压到临时文件夹::"+mResPackageTempFolderPath);
                        if(resultV)
                        {
                            Logger.d("webVieCache " + "合并资源包");
                            // The merge sits between two directory reloads. MergeResFile reads its
                            // host maps from BridgeResourceCaches, so the order of these three
                            // calls matters.
                            ResModelCovert.onResModelCovert();
                            MergeResFile.mergeResFile();//合并资源包
                            ResModelCovert.onResModelCovert();
                        }
                        else
                        {
                            // On unzip failure the whole server folder, including the zip, is
                            // removed.
                            FlowErrorHandler.onErrorHandle();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // An exception anywhere after a successful download, including inside the merge,
                // also clears the server folder.
                FlowErrorHandler.onErrorHandle();
            }
        }
        else
        {
            FlowErrorHandler.onErrorHandle();
        }
    }
}
