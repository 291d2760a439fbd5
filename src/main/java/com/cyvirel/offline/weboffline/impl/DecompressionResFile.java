/*
 * Thin wrapper that unzips a stream into a folder through ZipTools and returns its success flag.
 */
package com.cyvirel.offline.weboffline.impl;

import com.cyvirel.offline.weboffline.utils.ZipTools;

import java.io.InputStream;

/**
 *
 * 资源包解压
 *
 */

public class DecompressionResFile {

    public static boolean unZip(InputStream inputStream, String folderPath){
        return ZipTools.INSTANCE.unZip(inputStream,folderPath);
    }
}
