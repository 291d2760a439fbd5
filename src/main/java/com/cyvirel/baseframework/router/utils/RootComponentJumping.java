/*
 * Routes a page request to a scheme handler and closes Activity pages, held in a single enum
 * instance. onJump asks buildSchemeHandler for a primary and a backup handler, stores both in the
 * instance fields, and calls the primary's onParse with the backup. A scheme registered as a
 * sub-router name in RootComponentsCenter gets the components handler with the web handler as
 * backup; otherwise "https" maps to the components handler, "http" to the web handler and anything
 * else to the other-scheme handler, all without a backup. The two finishComponentsPage overloads
 * finish an Activity, the second one setting a result first.
 */
package com.cyvirel.baseframework.router.utils;

import android.app.Activity;
import android.content.Context;

import com.cyvirel.baseframework.common.console.db.LogToDB;
import com.cyvirel.baseframework.router.interfaces.ISchemeHandler;
import com.cyvirel.baseframework.router.interfaces.impl.ImplComponentsSchemeHandler;
import com.cyvirel.baseframework.router.interfaces.impl.ImplOtherSchemeHandler;
import com.cyvirel.baseframework.router.interfaces.impl.ImplWebSchemeHandler;
import com.cyvirel.baseframework.router.model.CpDestroyInfo;
import com.cyvirel.baseframework.router.model.PageRouterRequest;

/**
 * @description 跳转入口类,讲RootRouter, SubRouter,对应模块路由之间的跳转实现分离
 */
public enum RootComponentJumping {
    INSTANCES;

    /**
     * Holds the primary handler of the most recent onJump; each call overwrites it and
     * backUpISchemeHandler, so they describe only the last jump.
     */
    private ISchemeHandler mISchemeHandler;

    private ISchemeHandler backUpISchemeHandler;

    /**
     * 此为无返回值的finish
     * @param context
     * @return
     */
    public boolean finishComponentsPage(Context context){
        // A null or non-Activity context throws rather than returning false, so true is the only
        // value this overload returns.
        if(context == null ||
                context instanceof Activity == false)
            throw new IllegalArgumentException("context must be instance of Activity");
        Activity activity = (Activity) context;
        activity.finish();
        return true;
    }

    /**
     * 将具备返回值的finish
     * @param cpDestroyInfo
     * @return
     */
    public boolean finishComponentsPage(CpDestroyInfo cpDestroyInfo){

        if(cpDestroyInfo == null)
            throw new IllegalArgumentException("CpDestroyInfo can not be null");

        Context context = cpDestroyInfo.getContext();

        // A context that is not an Activity is skipped without error and true is still returned;
        // the intent check below only applies when there is an Activity.
        if(context != null &&
                context instanceof Activity){
            Activity activity = (Activity) context;
            if(cpDestroyInfo.getIntent() == null)
                throw new IllegalArgumentException("intent can not be null");
            activity.setResult(cpDestroyInfo.getResultCode(), cpDestroyInfo.getIntent());
            activity.finish();
        }

        return true;
    }

    public boolean onJump(Context context,PageRouterRequest request){

        boolean result = false;

        // 检测context对象是否有效
        if(context == null) return result;

        // 检测当前跳转对象request是否为有效的
        if(request == null) return result;

        LogToDB.w("line 64 | " + getClass().getName(), (context!=null)?context.getClass().getName():"context is null");
        LogToDB.w("PageRouterRequest", request.toString());

        // 获取 'scheme' 根据不同的 'scheme' 初始化 theSchemeHandler
        String scheme = request.getScheme();
        // The array always has two slots; slot 1 is non-null only for schemes registered as
        // sub-router names.
        ISchemeHandler[] schemeHandlers = buildSchemeHandler(scheme);
        mISchemeHandler = schemeHandlers[0];
        backUpISchemeHandler = schemeHandlers[1];

        // 调用对应的实现进行解析
        if(mISchemeHandler != null){
            result = mISchemeHandler.onParse(context,request,backUpISchemeHandler);
        }

        return result;
    }

    /**
     * 根据 scheme 构建主处理器和备用处理器
     * @param scheme
     * @return
     */
    private ISchemeHandler[] buildSchemeHandler(String scheme){
        ISchemeHandler[] result = new ISchemeHandler[2];
        // The registry check runs before the switch, so a sub-router registered under the name
        // "http" gets the components handler with web backup instead of the web handler alone.
        if(RootComponentsCenter.INSTANCES.getSubRouterMap().containsKey(scheme)){
            result[0] = new ImplComponentsSchemeHandler();
            result[1] = new ImplWebSchemeHandler();
        }else{
            // A null scheme is never a map key, because onRegister rejects empty names, so it
            // reaches this switch, and switching on a null String throws NullPointerException.
            switch (scheme){
                case "https":
                    result[0] = new ImplComponentsSchemeHandler();
                    result[1] = null;
                    break;
                case "http":
                    result[0] = new ImplWebSchemeHandler();
                    result[1] = null;
                    break;
                default:
                    result[0] = new ImplOtherSchemeHandler();
                    result[1] = null;
                    break;
            }
        }
        return result;
    }
}
