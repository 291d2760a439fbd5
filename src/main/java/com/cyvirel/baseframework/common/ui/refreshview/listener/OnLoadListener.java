package com.cyvirel.baseframework.common.ui.refreshview.listener;

/**
 * 底部加载数据监听器，监听是否底部进行加载数据
 */
public interface OnLoadListener {
    /**
     * 自动加载数据，滑动到最底部时调用
     */
    boolean onLoadMore();
}
