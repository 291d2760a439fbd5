/*
 * Builds two lookup tables from JSON configuration files on storage and hands them to the
 * BridgeResourceCaches singleton: one from the server configuration and one from the local
 * configuration. Each table maps an intercept host to a map from request path to RequestResource.
 * The two halves run in separate try blocks, so a failure in the server half clears only the
 * server table and the local half still runs. When no local configuration file exists, the local
 * half first unzips the downloaded server package into the local folder and then reads the local
 * configuration from it.
 */
package com.cyvirel.offline.weboffline.impl;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.cyvirel.offline.weboffline.entity.InterceptHostRes;
import com.cyvirel.offline.weboffline.entity.RequestResource;
import com.cyvirel.offline.weboffline.entity.ResourceInfo;
import com.cyvirel.offline.weboffline.utils.BridgeResourceCaches;
import com.cyvirel.offline.weboffline.utils.HyBirdUtils;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class ResModelCovert {
    /**
     * 摘要: 解析服务器及本地资源包配置并存入缓存
     */
    public static void onResModelCovert() {
        Logger.d("webVieCache 配置资源包信息：ResModelCovert");
        try {
            File fileConfigure = new File(FileUtils.INSTANCE.getSDPath() + Constant.SERVER_FOLDER_ROOT_CONTENT_CONFIGURE_PATH);
            // A missing server configuration sets the server table to null, so a table from an
            // earlier call does not stay in place.
            if (!fileConfigure.exists()) {
                BridgeResourceCaches.INSTANCES.setMapServerHost(null);
                Logger.d("webVieCache 本地服务器资源包不存在::" + FileUtils.INSTANCE.getSDPath() + Constant.SERVER_FOLDER_ROOT_CONTENT_CONFIGURE_PATH);
            } else {
                ResourceInfo serverResourceInfo;
                String path = FileUtils.INSTANCE.getSDPath() + Constant.SERVER_FOLDER_ROOT_CONTENT_CONFIGURE_PATH;
                Logger.d("webVieCache 设置本地服务器资源包信息位置：" + path);
                String serverLocalJsonStr = HyBirdUtils.parseJsonStr(new FileInputStream(path));
                serverResourceInfo = JsonUtils.parseJson(serverLocalJsonStr, ResourceInfo.class);
                //存入对应拦截host及资源
                Map<String, Map<String, RequestResource>> mapServiceHost = new HashMap<>();
                // Within one host a duplicate path keeps the last entry, and a duplicate host
                // replaces the earlier host's map. A host with an empty resource list is stored
                // with a null map, because the inner map is only created when the list has
                // entries.
                for (InterceptHostRes serverInterceptHostRes : serverResourceInfo.getInterceptRequestResourceList()) {
                    Map<String, RequestResource> map = null;
                    if (serverInterceptHostRes.getRequestResource().size() > 0) {
                        map = new HashMap<>();
                    }
                    for (RequestResource serverRequestResource : serverInterceptHostRes.getRequestResource()) {
                        map.put(serverRequestResource.getPath(), serverRequestResource);
                    }
                    mapServiceHost.put(serverInterceptHostRes.getHost(), map);
                }
                // The table is handed over only after every host has been added, so no partly
                // built table is stored.
                BridgeResourceCaches.INSTANCES.setMapServerHost(mapServiceHost);
                Logger.d("webVieCache 设置本地服务器资源包信息");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading or parsing, such as a missing resource list, leaves the
            // server table null.
            BridgeResourceCaches.INSTANCES.setMapServerHost(null);
        }

        //配置本地资源包
        try {
            ResourceInfo localResourceInfo;
            //判断是否有本地资源包，无则解析下载的服务器资源
            File configureLocalFile = new File(FileUtils.INSTANCE.getSDPath() + Constant.LOCAL_FOLDER_ROOT_CONTENT_CONFIGURE_PATH);
            if (!configureLocalFile.exists()) {
                Logger.e("webVieCache 不存在本地资源文件直接用服务器资源文件覆盖");
                // The local content folder is deleted before the zip is extracted, so files from
                // an earlier extraction do not mix with the new ones. The unzip result is only
                // logged; the code below still tries to read the local configuration either way.
                FileUtils.delete(new File(FileUtils.INSTANCE.getSDPath() + Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH));
                FileUtils.INSTANCE.isExitsPath(FileUtils.INSTANCE.getSDPath() + Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH);
                String pathZip = FileUtils.INSTANCE.getSDPath() + File.separator + Constant.SERVER_FOLDER_ROOT_PATH + File.separator + "hybird_res.zip";
                boolean results = DecompressionResFile.unZip(new FileInputStream(pathZip), FileUtils.INSTANCE.getSDPath() + Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH);
                Logger.e("webVieCache 服务器资源包解压" + results);
            } else {
                Logger.d("webVieCache 存在本地资源文件");
            }
            String localJsonStr = HyBirdUtils.parseJsonStr(new FileInputStream(FileUtils.INSTANCE.getSDPath() + File.separator + Constant.LOCAL_FOLDER_ROOT_CONTENT_CONFIGURE_PATH));
            Logger.d("webVieCache localJsonStr" + localJsonStr);
            localResourceInfo = JsonUtils.parseJson(localJsonStr, ResourceInfo.class);
            // The business directory comes from the first intercept host entry only. An empty list
            // throws here and falls into the catch, which leaves the local table null.
            BridgeResourceCaches.INSTANCES.setBusinessDir(localResourceInfo.getInterceptRequestResourceList().get(0).getBusinessDir());
            Map<String, Map<String, RequestResource>> mapLocalHost = new HashMap<>();
            // Same host and path rules as the server table: the last duplicate wins and hosts
            // without resources map to null.
            for (InterceptHostRes localInterceptHostRes : localResourceInfo.getInterceptRequestResourceList()) {
                Map<String, RequestResource> map = null;
                if (localInterceptHostRes.getRequestResource().size() > 0) {
                    map = new HashMap<>();
                }
                for (RequestResource localRequestResource : localInterceptHostRes.getRequestResource()) {
                    map.put(localRequestResource.getPath(), localRequestResource);
                }
                mapLocalHost.put(localInterceptHostRes.getHost(), map);
            }
            BridgeResourceCaches.INSTANCES.setMapLocalHost(mapLocalHost);
            Logger.d("webVieCache 存储的mapLocalHost的长度：" + mapLocalHost.size());

        } catch (Exception e) {
            e.printStackTrace();
            // On failure only the local table is cleared; the server table from the first half is
            // kept.
            BridgeResourceCaches.INSTANCES.setMapLocalHost(null);
        }
    }
}
