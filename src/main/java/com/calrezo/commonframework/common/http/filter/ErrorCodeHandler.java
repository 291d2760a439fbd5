/*
 * Handles a fixed set of header states that send the user to login. For those states it picks
 * LoginPageStrategy, works out a reason text and lets the strategy act on the current activity,
 * falling back to the passed context when no activity is current. For every other state the reason
 * is empty and no strategy runs; onHandle returns the reason either way.
 */
package com.calrezo.commonframework.common.http.filter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.calrezo.commonframework.common.http.filter.interfaces.CurrentPageStrategy;
import com.calrezo.commonframework.common.http.filter.interfaces.LoginPageStrategy;
import com.calrezo.commonframework.common.http.filter.interfaces.PageStrategy;
import com.calrezo.commonframework.common.http.filter.interfaces.UiShowErrorCode;

/**
 * 认定code码错误的时候处理
 */

public class ErrorCodeHandler {

    /**
     * 是否收到自定义的错误码
     */
    private boolean isFiltered;

    public ErrorCodeHandler(UiShowErrorCode showErrorCode) {
        this.isFiltered = false;
        this.mUiShowErrorCode = showErrorCode;
        // Starts on CurrentPageStrategy. onHandle replaces it for login states and never switches
        // back, though that matters only when a reason is produced.
        mPageStrategy = new CurrentPageStrategy();
    }

    /**
     * 展示错误信息相关设计
     */
    private UiShowErrorCode mUiShowErrorCode;
    //页面展示策略
    private PageStrategy mPageStrategy;

    /**
     * 处理自定义的错误码
     * @param headerModel
     * @param context
     * @return 返回错误原因，未被处理时为空字符串
     */
    public String onHandle(HeaderModel headerModel, Context context){
        // A null headerModel skips everything and returns this empty string.
        String reason = "";
        if (headerModel != null){
            // These four states are treated as login-related and route to the login page strategy;
            // any other state sets the handler back to unfiltered.
            switch (headerModel.getState()){
                case 3720105:
                    isFiltered = true;
                    mPageStrategy = new LoginPageStrategy();
                    break;
                case 3720114:
                    isFiltered = true;
                    mPageStrategy = new LoginPageStrategy();
                    break;
                case 3720116:
                    isFiltered = true;
                    mPageStrategy = new LoginPageStrategy();
                    break;
                case 3729201:
                    isFiltered = true;
                    mPageStrategy = new LoginPageStrategy();
                    break;
                default:
                    isFiltered = false;
                    break;
            }
            if (isFiltered){
                if (!TextUtils.isEmpty(headerModel.getMsg())){
                    reason = headerModel.getMsg();
                }else {
                    // Fallback text when a login state arrives with a blank message, so the
                    // strategy always gets a non-empty reason.
                    reason = "请求响应非法";
                }

            }else {
                reason = "";
            }
            // ActivityManager's current activity is preferred; the context argument is used only
            // when it returns null. Either way, nothing runs without a UiShowErrorCode.
            Activity activity = ActivityManager.INSTANCE.getCurrentActivity();
            if (activity != null){
                if (mUiShowErrorCode != null && !TextUtils.isEmpty(reason)){
                    mPageStrategy.dos(activity, reason, mUiShowErrorCode);
                }
            }else {
                if (mUiShowErrorCode != null && !TextUtils.isEmpty(reason)){
                    mPageStrategy.dos(context, reason, mUiShowErrorCode);
                }
            }



        }
        return reason;
    }

}
