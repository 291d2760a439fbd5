/*
 * Routes a request to a registered Activity component. The request's scheme picks a sub-router
 * from RootComponentsCenter, and its path is matched against that sub-router's component keys. The
 * sub-router's IComponentJumping then performs the jump. When the sub-router exists but nothing
 * handles the path, the backup handler gets the request's backup request; an unknown scheme
 * returns false without trying the backup.
 */
package com.cyvirel.baseframework.router.interfaces.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvirel.baseframework.router.interfaces.IComponentJumping;
import com.cyvirel.baseframework.router.interfaces.ISchemeHandler;
import com.cyvirel.baseframework.router.interfaces.ISubRouter;
import com.cyvirel.baseframework.router.model.ComponentsInfo;
import com.cyvirel.baseframework.router.model.PageRouterRequest;
import com.cyvirel.baseframework.router.utils.RootComponentsCenter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImplComponentsSchemeHandler implements ISchemeHandler {

    @Override
    public boolean onParse(Context context, PageRouterRequest uriRequestInfo, ISchemeHandler backUpSchemeHandler) {
        //解析对应的Activity
        String scheme = uriRequestInfo.getScheme();
        // getPath returns the alias after any IAliasInterceptor rewrite, so matching uses the
        // rewritten value, not the raw alias.
        String path = uriRequestInfo.getPath();

        Map<String, ISubRouter> subRouterMap = RootComponentsCenter.INSTANCES.getSubRouterMap();
        // The scheme selects the sub-router by exact key; for scheme "app" only the entry stored
        // under "app" is tried.
        ISubRouter mISubRouter = subRouterMap.get(scheme);
        if (null != mISubRouter) {
            IComponentJumping mIComponentJumping = mISubRouter.getComponentJumping();
            Map<String, ComponentsInfo<ActivityInfo>> map = mISubRouter.getComponentsInfoMaps();
            // Entries are compared one by one with TextUtils.equals, which also matches a null key
            // to a null path.
            for (Map.Entry<String, ComponentsInfo<ActivityInfo>> entry : map.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.equals(key, path)) {
                    ComponentsInfo<ActivityInfo> componentsInfo = entry.getValue();
                    boolean onComponentHandle;
                    // Activity contexts take the Activity overload and other contexts take the
                    // Context overload, so the jumping code can tell the two apart.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        onComponentHandle = mIComponentJumping.onComponentHandle(activity, componentsInfo, uriRequestInfo);
                    }else{
                        onComponentHandle = mIComponentJumping.onComponentHandle(context, componentsInfo, uriRequestInfo);
                    }

                    // A false result keeps the loop going, but map keys are unique, so no other
                    // entry can match and control falls through to the backup step.
                    if (onComponentHandle) {
                        return onComponentHandle;
                    }
                }
            }
            // Runs only when a sub-router exists but no matching component handled the path; the
            // backup is given null as its own backup, so fallback never chains past one level.
            // Its result is the result of the routing.
            if (backUpSchemeHandler != null) {
                return backUpSchemeHandler.onParse(context, uriRequestInfo.getBackUpPageRouterRequest(), null);
            }
            return false;
        }
        return false;
    }

    /**
     * Collects each query parameter name with its value, dropping null or empty values; for
     * "?a=1&b=" the result is {a=1}.
     */
    private Map<String, String> getParameterMaps(Uri uri) {
        Set<String> parameterNameSet = uri.getQueryParameterNames();
        Map<String, String> parameterMaps = new HashMap<>();
        for (String name : parameterNameSet) {
            String value = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(value)) {
                parameterMaps.put(name, value);
            }
        }
        return parameterMaps;
    }
}
