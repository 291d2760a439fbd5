/*
 * Registry that maps an alias to an IApiConstants module, so callers can ask whether a URL belongs
 * to that module's paths. UrlBuilder uses the CLOUD_CONSTANT entry to pick cloud hosts. Modules
 * must register through addApiConstant before lookups.
 */
package com.calrezo.commonframework.common.http;

import com.calrezo.commonframework.common.http.interfaces.IApiConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 分段定义接口路径常量，需要子模块进行注册操作。
 */

public enum SellerAppConstants {
    INSTANCES;

    private Map<String, IApiConstants> apiConstantsMap = new HashMap<>();

    public static final String CLOUD_CONSTANT = "cloud_constant";
    public static final String SELLER_CONSTANT = "seller_constant";

    /**
     * 初始化
     */
    public void init(){
    }

    /**
     * 添加apiConstant
     * @param iApiConstant
     */
    public void addApiConstant(IApiConstants iApiConstant){
        // A second module with the same alias replaces the first.
        apiConstantsMap.put(iApiConstant.alias(), iApiConstant);
    }

    /**
     * 设置默认的路径判断逻辑
     * @param key 设置路径的module
     * @param url 需要检查的路径
     * @return true 存在 | false 不存在
     */
    public boolean checkInPaths(String key , String url){
        IApiConstants module = apiConstantsMap.get(key);
        if (module != null){
            return module.containTargetUrl(url);
        }
        return false;
    }

}
