package com.calrezo.commonframework.common.http.filter.interfaces;

import android.content.Context;

import com.calrezo.commonframework.common.http.filter.ui.ErrorMsg;

/**
 * UI层接口定义
 */

public interface UiShowErrorCode {
    /**
     * ui层面做的一些处理
     * @param activity
     * @param errorMsg
     */
    void onShowErrorCode(Context activity, ErrorMsg errorMsg);
}
