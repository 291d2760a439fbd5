/*
 * Fluent registration API: every method returns an ICommonImplCenterApi, so setup calls can be
 * chained.
 */
package com.calrezo.commonframework.common.externalimplementation.interfaces;

/**
 * 通用模块外部静态资源管理中心Api接口
 */

public interface ICommonImplCenterApi {
    ICommonImplCenterApi pushMsgForwardInitBuilders();

    ICommonImplCenterApi pushMsgForwardBuilder(IPushMsgForwardBuilder pushMsgForwardBuilder);

    ICommonImplCenterApi LocalInfoBuilder(ILocalInfoBuilder localInfoBuilder);

}
