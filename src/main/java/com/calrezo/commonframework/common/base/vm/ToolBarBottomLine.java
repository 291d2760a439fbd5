/*
 * Toolbar bottom divider item; both constructors only pass the slot type to the base item.
 */
package com.calrezo.commonframework.common.base.vm;

public class ToolBarBottomLine extends ToolBarBaseItemView {

    public ToolBarBottomLine(TooBarItemType currentItemType) {
        super(currentItemType);
    }

    public ToolBarBottomLine(TooBarItemType currentItemType, int drawableID) {
        super(currentItemType);
    }
}
