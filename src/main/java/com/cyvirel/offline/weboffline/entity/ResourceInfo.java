/*
 * Root object of a package's resource.json: its version string and one InterceptHostRes per
 * intercepted host.
 */
package com.cyvirel.offline.weboffline.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源包配置文件 resource.json：版本号及各 host 的拦截资源
 */
public class ResourceInfo {
    public String version;
    /**
     * Starts empty when constructed.
     */
    public List<InterceptHostRes> interceptRequestResourceList = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public List<InterceptHostRes> getInterceptRequestResourceList() {
        return interceptRequestResourceList;
    }
}
