/*
 * Shows an error as an untitled, one-button dialog that is cancelled by an outside touch.
 */
package com.calrezo.commonframework.common.http.filter.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calrezo.commonframework.common.http.filter.interfaces.UiShowErrorCode;
import com.calrezo.commonframework.common.view.BoxDialog;
import com.calrezo.commonframework.common.view.Style;

/**
 * Dialog方式的通用实现，其他功能产品通过自己实现这个接口即可定制和扩展
 */

public class DialogShowErrorCode implements UiShowErrorCode {

    @Override
    public void onShowErrorCode(Context activity, ErrorMsg errorMsg) {
        // A dialog needs an Activity window, so a non-Activity context, a null message or empty
        // content shows nothing.
        if(!(activity instanceof Activity)||errorMsg==null||TextUtils.isEmpty(errorMsg.getErrorContent())){
            return;
        }
        new BoxDialog.Builder(activity).style(Style.OneButton).touchCancel(true).withTitle(false).content(errorMsg.getErrorContent()).buttons(new String[]{"确定"}).build().show();
    }
}
