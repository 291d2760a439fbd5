/*
 * ISubRouter holding a name, an activation flag and a HashMap of component entries that
 * ComponentsManageService fills directly.
 */
package com.calrezo.commonframework.common.router;

import com.cyvirel.baseframework.router.interfaces.IComponentJumping;
import com.cyvirel.baseframework.router.interfaces.ISubRouter;
import com.cyvirel.baseframework.router.model.ComponentsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 子路由信息
 */
public class SellerSubRouter implements ISubRouter {

    /*组件名*/
    private String subRouterName;
    /*保存路由信息*/
    private Map<String, ComponentsInfo> componentsInfoMap = new HashMap<>();
    /**
     * False until setActivated is called.
     */
    private boolean isActivated;

    /**
     * 不指定组件名，将类路径名保存为组件名称
     */
    public SellerSubRouter() {
        // The default name is the runtime class name, for example
        // com.calrezo.commonframework.common.router.SellerSubRouter for this class itself.
        this.subRouterName = getClass().getName();
    }

    public SellerSubRouter(String subRouterName) {
        this.subRouterName = subRouterName;
    }

    @Override
    public void setSubRouterName(String subRouterName) {
        this.subRouterName = subRouterName;
    }

    @Override
    public String getSubRouterName() {
        return this.subRouterName;
    }

    @Override
    public boolean isActivated() {
        return isActivated;
    }

    @Override
    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    @Override
    public Map<String, ComponentsInfo> getComponentsInfoMaps() {
        // Returns the live map, not a copy, so puts made by callers change this router.
        return componentsInfoMap;
    }

    @Override
    public IComponentJumping getComponentJumping() {
        // A new ImplComponentJumping is created on every call.
        return new ImplComponentJumping();
    }
}
