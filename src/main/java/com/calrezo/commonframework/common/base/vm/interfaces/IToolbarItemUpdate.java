/*
 * Callback contract that passes a toolbar item's type and its view to the implementer so it can
 * update that item.
 */
package com.calrezo.commonframework.common.base.vm.interfaces;

import com.calrezo.commonframework.common.base.vm.TooBarItemType;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseItemView;

public interface IToolbarItemUpdate {
    public void onUpdate(TooBarItemType toolBarItemType, ToolBarBaseItemView toolBarItemView);
}
