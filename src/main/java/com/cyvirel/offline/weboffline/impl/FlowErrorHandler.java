/*
 * Shared cleanup for download and unzip failures. It deletes the server package folder under the
 * SD root and leaves the local package in place.
 */
package com.cyvirel.offline.weboffline.impl;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;

import java.io.File;

/**
 * 处理下载或者解压失败的统一放那
 */
public class FlowErrorHandler {


    public static void onErrorHandle(){
        String mServerFilePath = FileUtils.INSTANCE.getSDPath() + File.separator + Constant.SERVER_FOLDER_ROOT_PATH;
        FileUtils.INSTANCE.deleteFile(mServerFilePath);
    }
}
