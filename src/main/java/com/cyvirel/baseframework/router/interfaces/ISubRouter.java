/*
 * Describes one sub-router: its jumping strategy, a map from path to component info that
 * ImplComponentsSchemeHandler scans, a name and an activation flag.
 */
package com.cyvirel.baseframework.router.interfaces;

import com.cyvirel.baseframework.router.model.ComponentsInfo;

import java.util.Map;

public interface ISubRouter<K> {

    IComponentJumping getComponentJumping();

    Map<String, ComponentsInfo<K>> getComponentsInfoMaps();

    void setSubRouterName(String subRouterName);

    String getSubRouterName();

    void setActivated(boolean isActivated);

    boolean isActivated();
}
