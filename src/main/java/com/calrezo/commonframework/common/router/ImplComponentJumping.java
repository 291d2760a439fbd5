/*
 * Starts the activity named by a ComponentsInfo, building an explicit Intent with the request's
 * extras and start-mode flag. There are two entry points. One starts from a plain Context and
 * always opens a new task. The other starts from an Activity and can also request a result.
 */
package com.calrezo.commonframework.common.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;

import com.cyvirel.baseframework.router.interfaces.IComponentJumping;
import com.cyvirel.baseframework.router.model.ComponentsInfo;
import com.cyvirel.baseframework.router.model.PageRouterRequest;

public class ImplComponentJumping implements IComponentJumping {
    @Override
    public boolean onComponentHandle(Context context, ComponentsInfo<ActivityInfo> componentsInfo, PageRouterRequest uriRouterRequestInfo) {
        // Returns false without starting anything when the component info or the context is null.
        if(componentsInfo!=null&&context!=null){
            Intent intent = getIntent(context, componentsInfo, uriRouterRequestInfo);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // the request code is ignored on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
    @Override
    public boolean onComponentHandle(Activity activity, ComponentsInfo<ActivityInfo> componentsInfo, PageRouterRequest uriRouterRequestInfo) {
        if(componentsInfo!=null&&activity!=null){
            Intent intent = getIntent(activity, componentsInfo, uriRouterRequestInfo);
            if(uriRouterRequestInfo.getParamBundle()!=null){
                intent.putExtras(uriRouterRequestInfo.getParamBundle());
            }
            // Only a positive request code leads to startActivityForResult; 0 or a negative code
            // starts the activity normally.
            if(uriRouterRequestInfo.getRequestCode()>0){
                activity.startActivityForResult(intent,uriRouterRequestInfo.getRequestCode());
            }else{
                activity.startActivity(intent);
            }
            return true;
        }
        return false;
    }
    @NonNull
    private Intent getIntent(Context context, ComponentsInfo<ActivityInfo> componentsInfo, PageRouterRequest uriRouterRequestInfo) {
        String clazzName=componentsInfo.getComponents().name;
        Intent intent=new Intent();
        if(uriRouterRequestInfo.getParamBundle()!=null){
            intent.putExtras(uriRouterRequestInfo.getParamBundle());
        }
        // A value of -1 means no start-mode flag; any other value is added to the intent's flags.
        if(-1!=uriRouterRequestInfo.getStartModeFlag()){
            intent.addFlags(uriRouterRequestInfo.getStartModeFlag());
        }
        // The class name is resolved within the calling context's package.
        intent.setComponent(new ComponentName(context,clazzName));
        return intent;
    }
}
