/*
 * Retrofit service for the web-cache API; getNewestPackage posts its params as form fields, and
 * the leading slash in the path makes it resolve from the host root, dropping any path of the base
 * URL.
 */
package com.cyvirel.offline.weboffline.net;

import com.cyvirel.offline.weboffline.entity.ResPackageInfo;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WebApiInterface {

    /**
     * 查询平台最新的离线资源包，参数 platformName 及本地包版本 packageVersion
     */
    @FormUrlEncoded
    @POST("/webcache/getNewestPackage")
    Flowable<WebResponse<ResPackageInfo>> getNewestPackage(@FieldMap Map<String, String> params);
}
