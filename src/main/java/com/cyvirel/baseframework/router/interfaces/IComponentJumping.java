/*
 * Performs the jump to a matched component; ImplComponentsSchemeHandler calls the Activity
 * overload when its context is an Activity and the Context overload otherwise, and treats true as
 * handled.
 */
package com.cyvirel.baseframework.router.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.cyvirel.baseframework.router.model.ComponentsInfo;
import com.cyvirel.baseframework.router.model.PageRouterRequest;

@SuppressWarnings("all")
public interface IComponentJumping{

    boolean onComponentHandle(Activity context, ComponentsInfo<ActivityInfo> componentsInfo, PageRouterRequest uriRequestInfo);

    boolean onComponentHandle(Context context, ComponentsInfo<ActivityInfo> componentsInfo, PageRouterRequest uriRequestInfo);
}
