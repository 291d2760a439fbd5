/*
 * Names the five states a pull-to-refresh view can report: idle, pulling, ready to release,
 * refreshing and loading more.
 */
package com.cyvirel.baseframework.common.ui.refreshview.enums;

public enum RefreshViewStatus {
    /** 空闲状态 */
    STATUS_IDLE,
    /** 下拉刷新 */
    STATUS_PULL_TO_REFRESH,
    /** 松开刷新 */
    STATUS_RELEASE_TO_REFRESH,
    /** 正在刷新 */
    STATUS_REFRESHING,
    /** 正在加载更多数据中 */
    STATUS_LOADING
}
