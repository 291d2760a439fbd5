/*
 * Builds request URLs and host lookups for the network layer from the environment reported by
 * LocalInfoControlCenter. initUrl and initCloudUrl each write environment-specific hosts into the
 * static Constants fields, then copy those fields into hostMap or hostCloudMap. getUrl runs one of
 * them on each request, depending on whether the path is registered under
 * SellerAppConstants.CLOUD_CONSTANT, so the static hosts follow the last request. getTargetHost
 * reads the maps and refreshes only the cloud map, only when the cloud component is asked for.
 */
package com.calrezo.commonframework.common.http;

import android.util.Log;

import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.network.api.constant.Constant;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder implements IUrlBuilder {

    /**
     * 买家和卖家使用同一个key进行管理url
     */
    public static final String COMPONENT_BUYER_AND_SELLER = "component_buyer_and_seller";
    /**
     * 此模块使用云上的接口地址
     */
    public static final String COMPONENT_CLOUD = "component_cloud";


    //hostMap存储主地址，hostCloudMap存储云上地址
    private Map<String, String> hostMap = new HashMap<>();
    /**
     * Keys are the ApiConstants HOST_*_KEY names. Each value is the string the Constants field
     * held at the time of the put, so a map changes only when its init method runs again.
     */
    private Map<String, String> hostCloudMap = new HashMap<>();


    public UrlBuilder() {
        // Fills hostMap at construction so getTargetHost has main hosts before any request has
        // been built.
        initUrl();
    }

    @Override
    public String getUrl(String oldUri, Constant.REQUEST_TYPE requestType) {
        StringBuilder url = new StringBuilder();
        // Because the init methods reassign the static Constants hosts, this choice also changes
        // what every other reader of Constants sees until the next request.
        if (SellerAppConstants.INSTANCES.checkInPaths(SellerAppConstants.CLOUD_CONSTANT,oldUri)){
            initCloudUrl();
        }else {
            initUrl();
        }
        //获取地址
        switch (requestType) {
            case HTTP:
                url.append(Constants.HOST_HTTP);
                break;
            case HTTPS:
                url.append(Constants.HOST_HTTPS);
                break;
            // Request types other than HTTP and HTTPS add no host, so the result is oldUri
            // unchanged.
            default:
                break;
        }
        url.append(oldUri);
        // Logs each final URL at error level.
        Log.e("request url", "url:" + url);
        return url.toString();
    }

    public void initCloudUrl(){
        // Only HOST_HTTP and HOST_WAP are set here; HOST_HTTPS, HOST_UPLOAD and HOST_DOWNLOAD keep
        // whatever initUrl last wrote, and those values go into hostCloudMap too. An environment
        // without a case here, such as PREPARED_ENV, leaves HOST_HTTP at its last value.
        switch (LocalInfoControlCenter.INSTANCES.getEnv()) {
            case Constants.Http.Environment.Command.TEST_ENV:
            case Constants.Http.Environment.Command.TEST_2_ENV:
                Constants.HOST_HTTP = "http://ystest.mall.example";
                Constants.HOST_WAP = "https://h5test.mall.example/market";
                break;
            case Constants.Http.Environment.Command.DEV_HOST:
                Constants.HOST_HTTP = "http://203.0.113.10:65001";
                Constants.HOST_WAP = "https://h5dev.mall.example/market";
                break;
            case Constants.Http.Environment.Command.NORMAL_ENV:
                Constants.HOST_HTTP = "http://ys.cloudhost.example";
                Constants.HOST_WAP = "https://ysh5.mall.example";
                break;
        }

        hostCloudMap.put(ApiConstants.HOST_HTTP_KEY,Constants.HOST_HTTP);
        hostCloudMap.put(ApiConstants.HOST_HTTPS_KEY,Constants.HOST_HTTPS);
        hostCloudMap.put(ApiConstants.HOST_UPLOAD_KEY,Constants.HOST_UPLOAD);
        hostCloudMap.put(ApiConstants.HOST_WAP_KEY,Constants.HOST_WAP);
        hostCloudMap.put(ApiConstants.HOST_DOWNLOAD_KEY,Constants.HOST_DOWNLOAD);
    }

    public void initUrl(){
        // An environment matching no case leaves every host as it was, so the map receives the
        // previous values.
        switch (LocalInfoControlCenter.INSTANCES.getEnv()) {
            case Constants.Http.Environment.Command.TEST_ENV:
                Constants.HOST_HTTP = "http://api4test.mall.example";
                Constants.HOST_HTTPS = "https://api4test.mall.example";
                Constants.HOST_UPLOAD = "http://203.0.113.20:8007/upload/file/multiUpload";
                Constants.HOST_WAP = "https://h5test.mall.example";
                Constants.HOST_DOWNLOAD = "http://m4test.mall.example/appdownload/app.html";
                break;
            case Constants.Http.Environment.Command.DEV_HOST:
                Constants.HOST_HTTP = "http://api4dev.mall.example";
                Constants.HOST_HTTPS = "https://api4dev.mall.example";
                Constants.HOST_UPLOAD = "http://172.29.7.162:19080/upload/file/multiUpload";
                Constants.HOST_WAP = "https://h5dev.mall.example";
                Constants.HOST_DOWNLOAD = "http://m4dev.mall.example/eawx/appdownload/app.html";
                break;
            case Constants.Http.Environment.Command.NORMAL_ENV:
                Constants.HOST_HTTP = "https://api.mall.example";
                Constants.HOST_HTTPS = "https://api.mall.example";
                Constants.HOST_UPLOAD = "https://up.mall.example/upload/file/multiUpload";
                Constants.HOST_WAP = "https://h5.mall.example";
                // Built from the HOST_WAP assigned just above, so the two lines must stay in this
                // order.
                Constants.HOST_DOWNLOAD = Constants.HOST_WAP + "/appdownload/app4seller.html";
                break;
            case Constants.Http.Environment.Command.PREPARED_ENV:
                Constants.HOST_HTTP = "http://api4pre.mall.example";
                Constants.HOST_HTTPS = "https://api4pre.mall.example/";
                Constants.HOST_UPLOAD = "https://up.mall.example/upload/file/multiUpload";
                Constants.HOST_WAP = "http://h5pre.mall.example";
                Constants.HOST_DOWNLOAD = "http://wap4beta.partnerstore.example/appdownload/app4seller.html";
                break;
            case Constants.Http.Environment.Command.PREPARED_DOMAIN_ENV:
                Constants.HOST_HTTP = "http://sapi4beta.mall.example";
                Constants.HOST_HTTPS = "https://sapi4beta.mall.example";
                Constants.HOST_UPLOAD = "http://172.30.3.119:80/upload/file/multiUpload";
                Constants.HOST_WAP = "http://wap4beta.mall.example";
                Constants.HOST_DOWNLOAD = "http://m.mall.example/appdownload/app4buyer.html";
                break;
            case Constants.Http.Environment.Command.TEST_2_ENV:
                Constants.HOST_HTTP = "http://172.30.7.252:8025";
                Constants.HOST_HTTPS = "http://172.30.7.252:8025";
                Constants.HOST_UPLOAD = "http://203.0.113.20:8007/upload/file/multiUpload";
                Constants.HOST_WAP = "https://h5test.mall.example";
                Constants.HOST_DOWNLOAD = "http://m4test.mall.example/appdownload/app.html";
                break;
        }
        hostMap.put(ApiConstants.HOST_HTTP_KEY, Constants.HOST_HTTP);
        hostMap.put(ApiConstants.HOST_HTTPS_KEY, Constants.HOST_HTTPS);
        hostMap.put(ApiConstants.HOST_UPLOAD_KEY, Constants.HOST_UPLOAD);
        hostMap.put(ApiConstants.HOST_WAP_KEY, Constants.HOST_WAP);
        hostMap.put(ApiConstants.HOST_DOWNLOAD_KEY, Constants.HOST_DOWNLOAD);
    }

    @Override
    public String getTargetHost(String key) {
        return getTargetHost(key,COMPONENT_BUYER_AND_SELLER);
    }

    /**
     * 如果遇到不同的key需要在此处typeCase
     * @param key
     * @param type 组件名称
     * @return
     */
    public String getTargetHost(String key,String type){
        String result = "";
        // Only COMPONENT_CLOUD refreshes before reading; any other type reads hostMap as last
        // filled by the constructor or by a non-cloud getUrl. A key that was never put returns
        // null rather than an empty string.
        switch (type){
            case COMPONENT_CLOUD:
                initCloudUrl();
                result = hostCloudMap != null ? hostCloudMap.get(key) : "";
                break;
            case COMPONENT_BUYER_AND_SELLER:
            default:
                result = hostMap != null ? hostMap.get(key) : "";
                break;
        }
        return result;
    }

    @Override
    public String getTargetHost(String key, int isCloud) {
        // The isCloud value is not read. Every call returns the cloud host without refreshing,
        // which is null until initCloudUrl has run at least once.
        return hostCloudMap != null ? hostCloudMap.get(key) : "";
    }
}
