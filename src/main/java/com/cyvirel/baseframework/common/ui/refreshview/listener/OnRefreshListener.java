package com.cyvirel.baseframework.common.ui.refreshview.listener;

/**
 * 下拉刷新时监听
 */
public interface OnRefreshListener {

    /**
     * 下拉刷新时，监听是否下拉刷新
     */
    void onRefresh();
}
