/*
 * Shows the error content as a toast through MyToast.
 */
package com.calrezo.commonframework.common.http.filter.ui;

import android.content.Context;

import com.cyvirel.baseframework.common.view.MyToast;
import com.calrezo.commonframework.common.http.filter.interfaces.UiShowErrorCode;

/**
 * toast方式的通用实现，其他功能产品通过自己实现这个接口即可定制和扩展
 */

public class ToastShowErrorCode implements UiShowErrorCode {
    @Override
    public void onShowErrorCode(Context activity, ErrorMsg errorMsg) {
        // Only a null message is filtered out; empty content is still passed to MyToast.
        if(errorMsg==null){
            return;
        }
        MyToast.show(activity,errorMsg.getErrorContent());
    }
}
