/*
 * Maps the environment number held in LocalInfoControlCenter to a debug flag and to base URLs.
 * Values 2 and 3 count as production, and every other value counts as a non-production
 * environment.
 */
package com.cyvirel.webcloud.utils;

import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

public class HostUtils {
    public static boolean isDebug() {
        boolean result = false;
        // Only env values 2 and 3 give false, so any other value, including unknown ones, counts
        // as debug.
        int evn =  LocalInfoControlCenter.INSTANCES.getEnv();
        switch (evn){
            case 2:
            case 3:
                break;
            default:
                result = true;
            break;

        }
        return result;
    }


    public  static String getECUrl(){
        int evn =  LocalInfoControlCenter.INSTANCES.getEnv();
        String result = "http://prod.portal-a.example/";
        switch (evn){
            case 2:
            case 3:
                break;
            default:
                result = "http://test.portal-b.example/";
            break;

        }
        return result;
    }

    public static String  getH5Host(){
        String result = "https://h5test.portal-b.example/market";
        int evn = LocalInfoControlCenter.INSTANCES.getEnv();
        // Three-way choice: 0 picks the test host, 2 or 3 the production host, and anything else
        // the dev host. The production host has no /market path, unlike the other two.
        switch (evn){
            case 0:
                result = "https://h5test.portal-b.example/market";
                break;
            case 3:
            case 2:
                result = "https://h5prod.portal-b.example";
                break;
            default:
                result = "https://h5dev.portal-b.example/market";
                break;

        }
        return result;
    }
}
