/*
 * Holds the configuration for one named component: its name plus the NetWorkApiBuilder and
 * NetWorkApiChecker it works with. All three are set by the constructor and can be replaced later
 * through the setters.
 */
package com.cyvirel.baseframework.network.api.control;

import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;

/**
 * 网路解析策略
 */

public class NetWorkApiStrategy {
    /**
     * URL构建接口
     */
    private IUrlBuilder[] urlBuilders;
    /**
     * 组件名字
     */
    private String componentsName;

    /**
     * API接口构建
     */
    private NetWorkApiBuilder apiBuilder;
    /**
     * 检查解析
     */
    private NetWorkApiChecker apiChecker;

    /**
     * Arguments are stored as given, with no null checks, so the getters return whatever was
     * passed, null included.
     */
    public NetWorkApiStrategy(String componentsName, NetWorkApiBuilder apiBuilder, NetWorkApiChecker apiChecker) {
        this.componentsName = componentsName;
        this.apiBuilder = apiBuilder;
        this.apiChecker = apiChecker;
    }

    public String getComponentsName() {
        return componentsName;
    }

    public void setComponentsName(String componentsName) {
        this.componentsName = componentsName;
    }

    public NetWorkApiBuilder getApiBuilder() {
        return apiBuilder;
    }

    public void setApiBuilder(NetWorkApiBuilder apiBuilder) {
        this.apiBuilder = apiBuilder;
    }

    public NetWorkApiChecker getApiChecker() {
        return apiChecker;
    }

    public void setApiChecker(NetWorkApiChecker apiChecker) {
        this.apiChecker = apiChecker;
    }


}
