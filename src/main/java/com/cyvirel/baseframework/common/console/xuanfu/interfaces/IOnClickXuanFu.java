/*
 * Single callback with no arguments or result, implemented by whoever reacts to the click.
 */
package com.cyvirel.baseframework.common.console.xuanfu.interfaces;

public interface IOnClickXuanFu {

    /**
     * 悬浮按钮被点击了
     */
    void onClick();
}
