package com.calrezo.commonframework.common.base.vm;

/**
 * Positions an item may take in the toolbar.
 */
public enum TooBarItemType {
    /**左侧布局*/
    LEFT,

    /**中间布局*/
    CENTER,

    /**右侧布局*/
    RIGHT,

    /**底部分割线*/
    BOTTOM_LINE
}
