package com.calrezo.commonframework.common.http.filter.interfaces;

import android.content.Context;

/**
 * 处理错误码页面以及其他业务策略接口
 */

public interface PageStrategy {
    /**
     * 处理
     * @param activity
     * @param mUiShowErrorCode
     */
    void dos(Context activity, String error, UiShowErrorCode mUiShowErrorCode);
}
