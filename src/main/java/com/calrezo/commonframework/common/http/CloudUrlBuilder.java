/*
 * Resolves request URLs and host lookups from the environment held by LocalInfoControlCenter.
 * initUrl and initCloudUrl each write host strings into the shared static fields of Constants for
 * that environment, then copy those five fields into their own map. The one-argument getTargetHost
 * reads initUrl's map; the two-argument form reads initCloudUrl's map. Because both methods write
 * the same static fields, whichever ran last decides what Constants holds, and initCloudUrl runs
 * only when some caller invokes it.
 */
package com.calrezo.commonframework.common.http;

import android.util.Log;

import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.network.api.constant.Constant;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

import java.util.HashMap;
import java.util.Map;

public class CloudUrlBuilder implements IUrlBuilder {
    /**
     * Filled by initUrl and keyed by the ApiConstants host keys.
     */
    private Map<String, String> hostMap = new HashMap<>();
    /**
     * Filled only by initCloudUrl, so it stays empty until that method is called.
     */
    private Map<String, String> hostCloudMap = new HashMap<>();

    public CloudUrlBuilder() {
        // Builds hostMap at once, so host lookups work before the first getUrl.
        initUrl();
    }

    @Override
    public String getUrl(String oldUrl, Constant.REQUEST_TYPE requestType) {
        StringBuilder url = new StringBuilder();
        // 初始化 Url
        initUrl();
        switch (requestType) {
            case HTTP:
                url.append(Constants.HOST_HTTP);
                break;
            case HTTPS:
                url.append(Constants.HOST_HTTPS);
                break;
            default:
                break;
        }
        url.append(oldUrl);
        // Logs every assembled URL at error level under the tag "request url".
        Log.e("request url", "url:" + url);
        return url.toString();
    }

    /**
     * Overwrites all five static host fields for the current environment, then copies them into
     * hostCloudMap. An environment value outside the six codes listed leaves the statics as they
     * were, so the map receives whatever they held before, possibly null.
     */
    public void initCloudUrl() {
        switch (LocalInfoControlCenter.INSTANCES.getEnv()) {
            // The two test environments share one set of hosts.
            case Constants.Http.Environment.Command.TEST_ENV:
            case Constants.Http.Environment.Command.TEST_2_ENV:
                Constants.HOST_HTTP = "http://api-test.mall.example";
                Constants.HOST_HTTPS = "https://api-test.mall.example";
                Constants.HOST_UPLOAD = "http://upload-test.mall.example/upload/file/multiUpload";
                Constants.HOST_WAP = "http://h5-test.mall.example";
                Constants.HOST_DOWNLOAD = "http://m-test.mall.example/appdownload/app.html";
                break;
            case Constants.Http.Environment.Command.DEV_HOST:
                Constants.HOST_HTTP = "http://api-dev.mall.example";
                Constants.HOST_HTTPS = "https://api-dev.mall.example";
                Constants.HOST_UPLOAD = "http://upload-dev.mall.example/upload/file/multiUpload";
                Constants.HOST_WAP = "http://h5-dev.mall.example";
                Constants.HOST_DOWNLOAD = "http://m-dev.mall.example/eawx/appdownload/app.html";
                break;
            case Constants.Http.Environment.Command.NORMAL_ENV:
                Constants.HOST_HTTP = "http://api.store.example:5008";
                Constants.HOST_HTTPS = "https://api.store.example:5008";
                Constants.HOST_UPLOAD = "http://upload.store.example:5008/upload/file/multiUpload";
                Constants.HOST_WAP = "http://h5.store.example:5008";
                // Built from HOST_WAP, so this assignment must stay after the HOST_WAP assignment
                // above it.
                Constants.HOST_DOWNLOAD = Constants.HOST_WAP + "/appdownload/app4seller.html";
                break;
            case Constants.Http.Environment.Command.PREPARED_ENV:
                Constants.HOST_HTTP = "http://api-pre.vendor.example";
                Constants.HOST_HTTPS = "https://api-pre.vendor.example";
                Constants.HOST_UPLOAD = "http://upload-pre.vendor.example:10080/upload/file/multiUpload";
                Constants.HOST_WAP = "http://h5-pre.vendor.example:10080";
                Constants.HOST_DOWNLOAD = "http://wap-beta.vendor.example/appdownload/app4seller.html";
                break;
            case Constants.Http.Environment.Command.PREPARED_DOMAIN_ENV:
                Constants.HOST_HTTP = "http://sapi-beta.mall.example";
                Constants.HOST_HTTPS = "https://sapi-beta.mall.example";
                Constants.HOST_UPLOAD = "http://172.30.3.119:80/upload/file/multiUpload";
                Constants.HOST_WAP = "http://wap-beta.mall.example";
                Constants.HOST_DOWNLOAD = "http://m.mall.example/appdownload/app4buyer.html";
                break;
        }

        // 默认Url
        hostCloudMap.put(ApiConstants.HOST_HTTP_KEY, Constants.HOST_HTTP);
        hostCloudMap.put(ApiConstants.HOST_HTTPS_KEY, Constants.HOST_HTTPS);
        hostCloudMap.put(ApiConstants.HOST_UPLOAD_KEY, Constants.HOST_UPLOAD);
        hostCloudMap.put(ApiConstants.HOST_WAP_KEY, Constants.HOST_WAP);
        hostCloudMap.put(ApiConstants.HOST_DOWNLOAD_KEY, Constants.HOST_DOWNLOAD);
    }

    /**
     * Sets only HOST_HTTP and HOST_UPLOAD, so the HTTPS, WAP and download entries in hostMap are
     * whatever the static fields last held: initCloudUrl's values if it ran earlier, otherwise
     * null. Values not overwritten here also survive from an earlier environment.
     */
    public void initUrl() {
        switch (LocalInfoControlCenter.INSTANCES.getEnv()) {
            case Constants.Http.Environment.Command.TEST_ENV:
            case Constants.Http.Environment.Command.TEST_2_ENV:
                Constants.HOST_HTTP = "http://203.0.113.10:65001";
                Constants.HOST_UPLOAD = "http://203.0.113.20:8007/upload/file/multiUpload";
                break;
            case Constants.Http.Environment.Command.DEV_HOST:
                Constants.HOST_HTTP = "http://203.0.113.10:65001";
                Constants.HOST_UPLOAD = "http://172.29.7.162:19080/upload/file/multiUpload";
                break;
            case Constants.Http.Environment.Command.NORMAL_ENV:
                Constants.HOST_HTTP = "http://portal.trade.example/";
                Constants.HOST_UPLOAD = "http://up.mall.example/upload/file/multiUpload";
                break;
            case Constants.Http.Environment.Command.PREPARED_ENV:
            // No overrides for the two prepared environments, so hostMap copies the static values
            // unchanged, including any left over from an earlier call.
            case Constants.Http.Environment.Command.PREPARED_DOMAIN_ENV:
                break;
        }

        // 默认Url
        hostMap.put(ApiConstants.HOST_HTTP_KEY, Constants.HOST_HTTP);
        hostMap.put(ApiConstants.HOST_HTTPS_KEY, Constants.HOST_HTTPS);
        hostMap.put(ApiConstants.HOST_UPLOAD_KEY, Constants.HOST_UPLOAD);
        hostMap.put(ApiConstants.HOST_WAP_KEY, Constants.HOST_WAP);
        hostMap.put(ApiConstants.HOST_DOWNLOAD_KEY, Constants.HOST_DOWNLOAD);
    }

    @Override
    public String getTargetHost(String hostKey) {
        // An unknown key returns null from the map, not the empty string.
        return hostMap != null ? hostMap.get(hostKey) : "";
    }

    @Override
    public String getTargetHost(String hostKey, int component_key) {
        // Ignores component_key and reads hostCloudMap, which returns null for every key until
        // initCloudUrl has run.
        return hostCloudMap != null ? hostCloudMap.get(hostKey) : "";
    }
}
