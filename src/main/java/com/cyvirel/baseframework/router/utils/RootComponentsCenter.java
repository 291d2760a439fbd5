/*
 * Keeps a global registry of sub-routers keyed by their names in a single enum instance.
 * onRegister adds a router, and RootComponentJumping reads the map to decide how a scheme is
 * handled.
 */
package com.cyvirel.baseframework.router.utils;

import android.text.TextUtils;

import com.cyvirel.baseframework.router.interfaces.ISubRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 统一管理全局的SubRouter
 */
public enum RootComponentsCenter {

    /** 统一管理全局的SubRouter */
    INSTANCES;

    /**
     * A plain HashMap; registering a second router under an existing name replaces the first one.
     */
    private Map<String,ISubRouter> subRouterMap = new HashMap<>();

    /**
     * 子类组件注册方法，需要传入实现 ISubRouter
     * @param currentSubRouter
     * @return
     */
    public boolean onRegister(ISubRouter currentSubRouter){

        // 主要是检测current对象以及, 激活状态和 SubRouterName 是否存在
        if(currentSubRouter == null ||
                !currentSubRouter.isActivated() ||
                TextUtils.isEmpty(currentSubRouter.getSubRouterName())){
            return false;
        }
        subRouterMap.put(currentSubRouter.getSubRouterName(),currentSubRouter);
        return true;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers alter the registry.
     */
    public Map<String,ISubRouter> getSubRouterMap(){
        return subRouterMap;
    }
}
