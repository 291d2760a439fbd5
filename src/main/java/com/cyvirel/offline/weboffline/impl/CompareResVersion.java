/*
 * Logs both versions and delegates to HyBirdUtils.compareVersion. Callers treat true as the new
 * version being the one to adopt, either copying the preset or downloading the server package.
 */
package com.cyvirel.offline.weboffline.impl;

import com.cyvirel.offline.weboffline.utils.HyBirdUtils;
import com.orhanobut.logger.Logger;

/**
 * 比较本地，服务器，预置包的版本大小
 *
 */

public class CompareResVersion {


    /**
     * 比较结果
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     * @return HyBirdUtils.compareVersion的比较结果
     */
    public static boolean onResultCompare(String oldVersion,String newVersion){
        Logger.w("webVieCache   CompareResVersion  " + "版本比较oldVersion："+ "："+oldVersion+"   newVersion::"+newVersion);
        return HyBirdUtils.compareVersion(oldVersion,newVersion);
    }
}
