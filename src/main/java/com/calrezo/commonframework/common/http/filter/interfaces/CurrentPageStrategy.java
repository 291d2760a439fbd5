/*
 * Shows an error on the current page by wrapping the error text in an ErrorMsg and handing it
 * straight to the UI handler.
 */
package com.calrezo.commonframework.common.http.filter.interfaces;

import android.content.Context;

import com.calrezo.commonframework.common.http.filter.ui.ErrorMsg;

/**
 * 当前页面策略
 */

public class CurrentPageStrategy implements PageStrategy{

    @Override
    public void dos(Context activity, String error, UiShowErrorCode mUiShowErrorCode) {
        mUiShowErrorCode.onShowErrorCode(activity, new ErrorMsg(error));
    }
}
