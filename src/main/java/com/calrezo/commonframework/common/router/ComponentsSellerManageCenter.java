/*
 * Enum singleton holding the one activity sub-router shared between whoever sets it and
 * ComponentsManageService; it is null until setSubRouter is called.
 */
package com.calrezo.commonframework.common.router;

import android.content.pm.ActivityInfo;

import com.cyvirel.baseframework.router.interfaces.ISubRouter;

/**
 * 组件依赖和中间信息同步中心
 * */

public enum  ComponentsSellerManageCenter {
    INSTANCE;
    private ISubRouter<ActivityInfo> subRouter = null;
    public ISubRouter<ActivityInfo> getSubRouter() {
        return subRouter;
    }

    public void setSubRouter(ISubRouter<ActivityInfo> subRouter) {
        this.subRouter = subRouter;
    }

}
