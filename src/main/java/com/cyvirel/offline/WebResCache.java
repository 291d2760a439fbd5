/*
 * Chooses at startup how web resources are served: from an offline resource package, or from the
 * on-disk cache of WebCacheRequestResource.
 */
package com.cyvirel.offline;

import com.cyvirel.offline.webcache.WebCacheRequestResource;
import com.cyvirel.offline.weboffline.constants.CacheConfig;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.offline.weboffline.utils.WebCacheUtils;
import com.cyvirel.offline.weboffline.utils.offlineSharePreferenceUtils;
import com.cyvirel.offline.weboffline.websource.CommonInterceptRequestResource;
import com.orhanobut.logger.Logger;

public class WebResCache {
    public static void startWebOffLineRes(CacheConfig cacheConfig){
        // The stored "usedOffline" flag picks the branch; cacheConfig is used only when the flag
        // is true.
        if (offlineSharePreferenceUtils.getBoolean(AppInstanceUtils.INSTANCE, "usedOffline")) {
            Logger.d("webVieCache 版本比较后，使用离线资源包");
            WebCacheUtils.getInstance().setmInterceptRequestResource(new CommonInterceptRequestResource());
            WebCacheUtils.getInstance().startWebCahceService(cacheConfig);
        } else {
            Logger.w("webVieCache 接口版本比较后，不使用离线资源包");
            // In the cache branch, files older than 604800000 ms (7 × 24 × 3600 × 1000) are
            // removed after the interceptor is installed.
            startWebCache();
            // 删除一周前的缓存文件
            deleteCacheFile(604800000L);
        }
    }
    /**
     * 开启webCache服务
     */
    public static void startWebCache(){
        WebCacheUtils.getInstance().setWebCachInterceptRequestResource(new WebCacheRequestResource());
    }
    /**
     *删除webCache的缓存文件
     */
    public static void deleteCacheFile(long cacheTime){
        WebCacheUtils.getInstance().deleteUselessFile(cacheTime);
    }
}
