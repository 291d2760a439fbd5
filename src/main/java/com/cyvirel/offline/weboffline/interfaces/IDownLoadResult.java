/*
 * Told when a package download ends, with a success flag and the local file path.
 */
package com.cyvirel.offline.weboffline.interfaces;

/**
 * 资源包下载结果回调
 */
public interface IDownLoadResult {
    void onDownLoadResult(boolean result, String localResultFilePath);
}
