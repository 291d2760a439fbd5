/*
 * Event that pairs an error message with the UI handler that should show it, so an EventBus
 * subscriber can render it later with its own context.
 */
package com.calrezo.commonframework.common.http.model;

import android.content.Context;

import com.calrezo.commonframework.common.http.filter.interfaces.UiShowErrorCode;
import com.calrezo.commonframework.common.http.filter.ui.ErrorMsg;

/**
 * 显示错误消息的model
 */

public class UiShowErrorModel {

    private UiShowErrorCode mUiShowErrorCode;
    private ErrorMsg errorMsg;

    public UiShowErrorModel(UiShowErrorCode mUiShowErrorCode, ErrorMsg errorMsg) {
        this.mUiShowErrorCode = mUiShowErrorCode;
        this.errorMsg = errorMsg;
    }

    public void onShowErrorCode(Context activity) {
        mUiShowErrorCode.onShowErrorCode(activity, errorMsg);
    }
}
