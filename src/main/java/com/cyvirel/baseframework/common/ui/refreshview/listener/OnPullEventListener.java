package com.cyvirel.baseframework.common.ui.refreshview.listener;

import android.view.View;

import com.cyvirel.baseframework.common.ui.refreshview.enums.RefreshViewStatus;

/**
 * 刷新自定义监听器
 */
public interface OnPullEventListener<V extends View> {
    /**
     * 各种状态的变化监听器
     */
    void onPullEvent(RefreshViewStatus status);
}
