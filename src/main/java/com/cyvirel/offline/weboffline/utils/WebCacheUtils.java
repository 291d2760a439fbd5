/*
 * Singleton for the disk cache folder named "webCache". It keeps an in-memory index of cached file
 * names, downloads files into the folder, and deletes either every file or only files not modified
 * within a given time, using a background thread pool. fileMap is filled lazily from the folder
 * listing, grows after each successful download and shrinks after age-based deletion.
 * startWebCahceService copies a CacheConfig into BridgeResourceCaches and FileUtils and then
 * starts WebCacheService.
 */
package com.cyvirel.offline.weboffline.utils;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;

import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.ea.net.response.EADefaultSubscriber;
import com.ea.net.utils.DownLoadUtils;
import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.base.WebCacheService;
import com.cyvirel.offline.weboffline.constants.CacheConfig;
import com.cyvirel.offline.weboffline.websource.InterceptRequestResource;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebCacheUtils {
    private static WebCacheUtils webCacheUtils = null;
    /**
     * Subfolder name passed to FileUtils.getDiskCacheDir; every folder method here uses it.
     */
    private String fileName = "webCache";
    private List<String> fileNameList;
    /**
     * Key and value are both the file name, so the map works as a set of cached names. It stays
     * null until creatFileMap runs.
     */
    private Map<String, String> fileMap;
    private DiskLruCache mDiskLruCache = null;
    /**
     * True only while deleteUselessFile's background task is scanning and deleting.
     */
    private boolean isDeleteing = false;
    private InterceptRequestResource mInterceptRequestResource;
    private ExecutorService eService;

    private WebCacheUtils() {

    }


    /**
     * Synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized WebCacheUtils getInstance() {
        if (webCacheUtils == null) {
            webCacheUtils = new WebCacheUtils();
        }
        return webCacheUtils;
    }


    public InterceptRequestResource getmInterceptRequestResource() {
        return mInterceptRequestResource;
    }

    public void setmInterceptRequestResource(InterceptRequestResource mInterceptRequestResource) {
        this.mInterceptRequestResource = mInterceptRequestResource;
    }

    /**
     * Unlike setmInterceptRequestResource, this first fills fileMap from the folder when it has
     * not been built yet.
     */
    public void setWebCachInterceptRequestResource(InterceptRequestResource mInterceptRequestResource) {
        if (fileMap == null) {
            creatFileMap();
        }
        this.mInterceptRequestResource = mInterceptRequestResource;
    }

    public boolean isDeleteing() {
        return isDeleteing;
    }

    /**
     * Replaces fileMap with a fresh map of the top-level non-directory file names in the cache
     * folder. A missing folder is created and leaves the map empty. An exception is logged and
     * keeps whatever names were added before it.
     */
    public void creatFileMap() {
        fileMap = new HashMap<>();
        try {
            File cacheDir = FileUtils.getDiskCacheDir(fileName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            } else {
                File[] files = cacheDir.listFiles();
                for (File file : files) {
                    if (!file.isDirectory()) {
                        String fileName = file.getName();
                        fileMap.put(fileName, fileName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Map<String, String> getFileMap() {
        if (fileMap == null) {
            creatFileMap();
        }
        return fileMap;

    }

    public String getCacheFilePath() {
        File cacheDir = FileUtils.getDiskCacheDir(fileName);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }


    /**
     * Each call returns a new cache whose capacity is a quarter of the maximum heap in bytes; for
     * example, a 256 MB heap gives 64 MB. Entry sizes come from InputStream.available(), which is
     * only an estimate of the readable bytes, and an exception counts as 0.
     */
    public LruCache creatLruCache() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // 取最大内存的四分之一作为缓存空间
        int cacheSize = maxMemory / 4;

        return new LruCache<String, InputStream>(cacheSize) {
            @Override
            protected int sizeOf(String key, InputStream value) {
                // 此处返回流的可读字节数
                int i = 0;
                try {
                    i = value.available();
                } catch (Exception E) {

                }
                return i;
            }
        };
    }

    /**
     * Only a true download result records the key in fileMap; a false result or an error leaves
     * the index unchanged.
     */
    public void DownCacheFile(String url, String path, String key, String md5) {
        DownLoadUtils.downloadFile(url, path, key, md5).subscribe(new EADefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                super.onNext(value);
                if (value) {
                    Logger.w("webCache====>" + key + "缓存文件，下载完成");
                    fileMap.put(key, key);
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.w("webCache====>" + key + "缓存文件，下载失败" + message);
            }
        });
    }

    /**
     * The executor is created on first use and shared with deleteUselessFile; the whole folder is
     * removed on a pool thread.
     */
    public void deleteCacheFile() {
        if (eService == null) {
            eService = Executors.newCachedThreadPool();
        }
        eService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.e("webVieCache 开始全部删除缓存文件");
                    FileUtils.delete(FileUtils.getDiskCacheDir(fileName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The file-name snapshot is taken on the calling thread before the task is queued. The task
     * waits 120000 ms (two minutes) and then deletes each non-directory file whose last
     * modification is older than cleanTime milliseconds. Example: with cleanTime 86400000 (one
     * day), a file last changed 25 hours ago gives compareTime 90000000 and is deleted.
     */
    public void deleteUselessFile(final long cleanTime) {
        if (fileNameList == null) {
            fileNameList = getfileNameList();
        }
        if (eService == null) {
            eService = Executors.newCachedThreadPool();
        }
        eService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(120000);
                    isDeleteing = true;
                    List<String> deleteFileName = new ArrayList<>();
                    long time = System.currentTimeMillis();
                    String path = WebCacheUtils.getInstance().getCacheFilePath();
                    for (int i = 0; i < fileNameList.size(); i++) {
                        String fileName = fileNameList.get(i);
                        File file = new File(path + File.separator + fileName);
                        // lastModified returns 0 for a file that no longer exists, so compareTime
                        // becomes the current time; the name then exceeds cleanTime and is also
                        // dropped from fileMap.
                        long compareTime = time - file.lastModified();
                        if (compareTime > cleanTime && !file.isDirectory()) {
                            file.delete();
                            deleteFileName.add(fileName);
                            Logger.e("webVieCache 删除文件" + fileName + "::文件未使用时间：" + compareTime);
                        }
                    }
                    if (deleteFileName.size() > 0) {
                        for (int k = 0; k < deleteFileName.size(); k++) {
                            // Only names whose files this pass deleted are removed from the index.
                            fileMap.remove(deleteFileName.get(k));
                        }
                    }
                    isDeleteing = false;
                    fileNameList = null;
                } catch (Exception e) {
                    isDeleteing = false;
                    fileNameList = null;
                } finally {
                    // The flag and snapshot are reset on every path, so the next call lists the
                    // folder again.
                    isDeleteing = false;
                    fileNameList = null;
                }
            }
        });
    }

    /**
     * Fills the list the same way creatFileMap fills the map: top-level non-directory names only,
     * and a missing folder is created.
     */
    private List<String> getfileNameList() {
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        } else {
            fileNameList.clear();
        }
        try {
            File cacheDir = FileUtils.getDiskCacheDir(fileName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            } else {
                File[] files = cacheDir.listFiles();
                for (File file : files) {
                    if (!file.isDirectory()) {
                        String fileName = file.getName();
                        fileNameList.add(fileName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileNameList;
    }

    /**
     * The settings are stored before the service starts, so later reads, such as
     * WebRetrofitSingleton.getBaseUrl, see the new host and Evn. A non-empty cachePath replaces
     * the FileUtils storage root, which every configuration path in ResModelCovert is built from.
     */
    public void startWebCahceService(@NonNull CacheConfig config) {
        if (config != null) {
            BridgeResourceCaches.INSTANCES.setPlatformName(config.getPlatformName());
            if (!TextUtils.isEmpty(config.getCachePath())) {
                FileUtils.INSTANCE.setSDPath(config.getCachePath());
            }
            BridgeResourceCaches.INSTANCES.setEvn(config.getEvn());
            BridgeResourceCaches.INSTANCES.setHost(config.getHost());
            AppInstanceUtils.INSTANCE.startService(new Intent(AppInstanceUtils.INSTANCE, WebCacheService.class));
        }
    }


}
