/*
 * Plain holder of a resource's path and mime type, as read from the package configuration.
 */
package com.cyvirel.offline.weboffline.entity;

/**
 * 资源包内一个可拦截的资源：请求路径及其 mime 类型（"json/json" 表示接口数据）
 */
public class RequestResource {
    public String path;
    public String mimeType;

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
