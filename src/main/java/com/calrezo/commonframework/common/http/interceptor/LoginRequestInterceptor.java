/*
 * Request interceptor that stops a request when no login token exists and routes the user to a
 * login entry page. onIntercept checks the in-memory token and the "token" shared preference. Only
 * when both are empty does it record a stop reason and jump through RootComponentJumping to the
 * seller sub-router target. The framework can then read the outcome through getStopReason,
 * returnError and onCallBackPage.
 */
package com.calrezo.commonframework.common.http.interceptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;
import com.cyvirel.baseframework.network.api.model.RequestInfo;
import com.cyvirel.baseframework.network.api.model.exception.InterceptorError;
import com.cyvirel.baseframework.router.model.PageRouterRequest;
import com.cyvirel.baseframework.router.utils.RootComponentJumping;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.common.router.Constant;

/**
 * 登录拦截器
 */
public class LoginRequestInterceptor implements RequestInterceptor<String, InterceptorError> {

    /**
     * Used for the shared-preference lookup and as the fallback jump context; it stays null with
     * the no-argument constructor.
     */
    private Context context;
    private String data;
    /**
     * Null until the first interception, after which getStopReason returns it.
     */
    private String reason;
    public LoginRequestInterceptor(){}
    public LoginRequestInterceptor(Context context,String data){
        this.context=context;
        this.data=data;
    }
    public LoginRequestInterceptor(Context context){
        this(context,null);
    }


    @Override
    public boolean onIntercept(RequestInfo requestInfo, String requestData) {
        boolean isIntercept = false;
        // A token from either source is enough to let the request pass.
        if (TextUtils.isEmpty(LocalInfoControlCenter.INSTANCES.getToken()) && TextUtils.isEmpty(SharePreferenceUtils.getString(context, "token"))) {
            reason = "登录拦截";
            isIntercept = true;
            String alias = "com.calrezo.sellermodule.start.EnterActivity";
            String name = Constant.Components.SELLER_SUB_ROUTER_NAME;
            // The foreground Activity is preferred as the starting point of the jump; the stored
            // context is used only when no current Activity is tracked.
            Activity activity = ActivityManager.INSTANCE.getCurrentActivity();
            if (activity != null) {
                RootComponentJumping.INSTANCES.onJump(activity, new PageRouterRequest(name, alias));
            } else {
                RootComponentJumping.INSTANCES.onJump(context, new PageRouterRequest(name, alias));
            }
        }
        // True tells the caller to stop the request; false lets it continue.
        return isIntercept;
    }

    @Override
    public int uniqueKey() {
        return Constants.Interceptor.LOGIN;
    }
    @Override
    public String returnData() {
        return data;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public InterceptorError returnError(RequestInterceptor requestInterceptor) {
        return new InterceptorError(requestInterceptor);
    }

    @Override
    public boolean onCallBackPage() {
        return true;
    }

    @Override
    public String getStopReason() {
        return reason;
    }
}
