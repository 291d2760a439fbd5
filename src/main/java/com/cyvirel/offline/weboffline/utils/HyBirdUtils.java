/*
 * Two static helpers: parseJsonStr reads a whole stream into one string, and compareVersion
 * decides whether a dotted version string is higher than another. ResModelCovert uses parseJsonStr
 * to load its configuration files.
 */
package com.cyvirel.offline.weboffline.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HyBirdUtils {

    /**
     * Lines are joined without their line breaks, which leaves JSON meaning unchanged because
     * whitespace between tokens is not significant. An IOException gives an empty string rather
     * than partial text.
     */
    public static String parseJsonStr(InputStream is) {
        String res = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(is);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                res += line;

        } catch (IOException e) {
            e.printStackTrace();
            res = "";
        }

        return res;
    }

    /**
     * Returns true only when newVersion is higher than oldVersion. Segments are compared as
     * integers from left to right, and a segment missing on the shorter side counts as 0, so "1.2"
     * against "1.2.0" is equal and gives false. Example: old "1.10", new "1.9" gives false because
     * 9 < 10, while old "1.2", new "1.2.1" gives true because 1 > 0. Two empty strings pass both
     * early returns and end as false through the parse failure below.
     */
    public static boolean compareVersion(String oldVersion, String newVersion) {
        Logger.w("webVieCache 版本比较oldVersion：：" + oldVersion + "   newVersion::" + newVersion);
        boolean result = false;
        String regularExpression = "\\.";
        if (TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(oldVersion)) {
            Logger.w("webVieCache 无预置版本，则认为本地版本更高result::" + result);
            result = false;
            return result;
        }

        if (TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
            Logger.w("webVieCache 无本地版本，则认为预置版本更高result::" + result);
            result = true;
            return result;
        }
        String[] oldSegments = oldVersion.split(regularExpression);
        String[] newSegments = newVersion.split(regularExpression);
        String[] longerSegments = newSegments;
        String[] shorterSegments = oldSegments;
        // flag 0 means equal lengths, 1 means old is longer, 2 means new is longer; the loop reads
        // the longer side (the new one when equal) against the shorter one.
        int flag = 0;


        // With equal lengths the new segments stay on the longer side and flag stays 0.
        if (oldSegments.length != newSegments.length) {
            if (oldSegments.length > newSegments.length) {
                longerSegments = oldSegments;
                shorterSegments = newSegments;
                flag = 1;
            } else {
                longerSegments = newSegments;
                shorterSegments = oldSegments;
                flag = 2;
            }
        }

        if (longerSegments.length == 0 && shorterSegments.length != 0) {
            result = flag == 1 ? true : false;
        } else {
            int longerValue, shorterValue;
            for (int i = 0; i < longerSegments.length; i++) {
                try {
                    longerValue = Integer.parseInt(longerSegments[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A non-numeric segment on the longer side makes that side count as lower: old
                    // longer gives true, and new longer or equal length gives false. Example: old
                    // "1.2", new "1.a" returns false here.
                    result = flag == 1 ? true : false;
                    return result;
                }
                shorterValue = 0;
                if (i <= shorterSegments.length - 1) {
                    try {
                        shorterValue = Integer.parseInt(shorterSegments[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A non-numeric segment on the shorter side also makes that side count as
                        // lower. Example: old "1.a", new "1.2" parses the new 2 and then fails on
                        // "a", so the result is true.
                        result = flag == 1 ? false : true;
                        return result;
                    }
                }
                if (longerValue != shorterValue) {
                    // Flag 1 means the longer side is the old version, so a larger longer value
                    // means the old version is higher and the result is false.
                    if (flag == 1) {
                        if (longerValue > shorterValue)
                            result = false;
                        else
                            result = true;
                    } else {
                        if (longerValue > shorterValue)
                            result = true;
                        else
                            result = false;
                    }
                    // 第一个不同的版本段决定结果
                    break;
                }
            }
            Logger.w("webVieCache 版本比较返回结果result::" + result);
        }
        return result;
    }

}
