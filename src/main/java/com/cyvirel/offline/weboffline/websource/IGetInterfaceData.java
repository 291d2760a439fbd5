/*
 * Three operations on packaged interface data: fetch for a Uri, file path lookup, and path
 * trimming by businessDir.
 */
package com.cyvirel.offline.weboffline.websource;

import android.net.Uri;

/**
 * 离线包中接口数据（json/json）的本地文件路径及后台刷新
 */
public interface IGetInterfaceData {
    void getInterfaceData(String localTargetRes, Uri uri);

    String getFilePath(String Authority, String fileName);

    String getCutPath(String path, String businessDir);
}
