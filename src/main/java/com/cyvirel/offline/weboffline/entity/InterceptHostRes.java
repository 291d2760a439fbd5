/*
 * One host's entry in resource.json: the host name, its businessDir and the resources that may be
 * served from the package for that host.
 */
package com.cyvirel.offline.weboffline.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个拦截的 host 及其资源列表
 */
public class InterceptHostRes {
    public String host;
    public String businessDir;
    public List<RequestResource> requestResource = new ArrayList<>();

    public String getHost() {
        return host;
    }

    public String getBusinessDir() {
        return businessDir;
    }

    public List<RequestResource> getRequestResource() {
        return requestResource;
    }
}
