/*
 * Turns a push target (a TargetCondition whose tm is a page alias, tp a JSON parameter string and
 * tu a URL) into navigation for the "seller" component. buildResult maps the target to a
 * PageRouterRequest, which forward passes to RootComponentJumping. buildIntentResult builds an
 * Intent, or a foreground custom action, inside a ForPushActionResult, which forwardByIntent
 * launches. Both builders rewrite tm and tp on the caller's TargetCondition in place, and both
 * overwrite the sub-router field on each call. Several aliases are redirected to MAIN_CODE, with a
 * JUMP_MAIN_TAB bundle entry naming the tab to open.
 */
package com.cyvirel.webcloud.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.console.db.LogToDB;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.router.interfaces.IAliasInterceptor;
import com.cyvirel.baseframework.router.interfaces.ISubRouter;
import com.cyvirel.baseframework.router.model.ComponentsInfo;
import com.cyvirel.baseframework.router.model.PageRouterRequest;
import com.cyvirel.baseframework.router.utils.RootComponentJumping;
import com.calrezo.commonframework.common.base.util.NewOrderPushUtils;
import com.calrezo.commonframework.common.base.util.VoiceUtil;
import com.calrezo.commonframework.common.base.util.WebViewUtils;
import com.calrezo.commonframework.common.externalimplementation.interfaces.IPushMsgForwardBuilder;
import com.calrezo.commonframework.common.externalimplementation.model.ForPushActionResult;
import com.calrezo.commonframework.common.externalimplementation.model.ForwardBuilderResult;
import com.calrezo.commonframework.common.router.ComponentsSellerManageCenter;
import com.calrezo.commonframework.push.model.TargetCondition;

import java.net.URL;

import org.json.JSONObject;

public class SellerComForwardBuilder implements IPushMsgForwardBuilder {

    //跳转到收银台
    public static final String CASHIER_PAGE_ALIAS = "30301";
    //跳转到收银台(优惠券列表页)
    public static final String CASHIER_DISCOUNT_PAGE_ALIAS = "31106";
    //跳转到Mian url
    public static final String WEB_PAGE_ALIAS = "10000";
    //跳转到Main code
    public static final String MAIN_CODE = "30108";
    //跳转到消息列表页
    public static final String MSG_CODE = "31301";
    //跳转到消息列表
    public static final String MAIN_MSG_LIST_PAGE_ALIAS = "31301";
    //关键字
    public static final String JUMP_MAIN_TAB = "jump_main_tab";
    //首页的关键字
    public static final String NOT_TAKEN = "9999";
    //新订单
    public static final String ORDER_CODE="31002";

    //跳转到首页的营销中心
    public static final String MARKETING_CODE ="31105";

    //消息列表的H5
    public static final String MSG_LSIT_H5_URL = "/m-store/assets/pages/message-center.html";

    // 个人中心
    public static final String PERSONAL_CODE ="31201";

    // 手机添加商品
    public static final String H5_URL = "/m-store/assets/pages/addItems/additems.html";

    /**
     * Fetched again from ComponentsSellerManageCenter at the start of every build call.
     */
    private ISubRouter<ActivityInfo> mISubRouter = null;

    /**
     * Holds the last component lookup and is overwritten on each call. Only buildIntentResult
     * checks it for null.
     */
    private ComponentsInfo<ActivityInfo> componentsInfo = null;


    /**
     * The key under which this builder handles push messages.
     */
    @Override
    public String getAlias() {
        return "seller";
    }

    /**
     * Shows the same failure toast whether the result or its request is null, and returns whatever
     * RootComponentJumping reports. A NOT_TAKEN target while the app is in the foreground yields a
     * result with no request, so it ends in the toast and false.
     */
    @Override
    public boolean forward(Context context, TargetCondition targetCondition) {
        boolean result = false;
        ForwardBuilderResult forwardBuilderResult = buildResult( context,targetCondition);
        if (targetCondition != null) {
            LogToDB.w("TargetCondition--forward", targetCondition.toString());
        }
        // A do/while(false) block lets each failed check break out to the single return.
        do{
            if (null == forwardBuilderResult) {
                MyToast.show(context, "页面路由请求失败");
                break;
            }
            PageRouterRequest pageRouterRequest = forwardBuilderResult.getPageRouterRequestResult();
            if (null == pageRouterRequest) {
                MyToast.show(context, "页面路由请求失败");
                break;
            }
            result = RootComponentJumping.INSTANCES.onJump(context, pageRouterRequest);

        }while (false);

        return result;
    }

    /**
     * Returns true only after startActivity is called. A null result, a missing
     * ForPushActionResult or a null Intent each show the failure toast and return false. The
     * foreground custom-action paths carry no Intent, so they end here too.
     */
    @Override
    public boolean forwardByIntent(Context context, TargetCondition targetCondition) {
        boolean result = false;
        Intent intent = null;

        ForwardBuilderResult forwardBuilderResult = buildIntentResult(context, targetCondition);
        do{
            if (null == forwardBuilderResult) {
                MyToast.show(context, "页面路由请求失败");
                break;
            }

            if(null == forwardBuilderResult.getForPushActionResult()){
                MyToast.show(context, "页面路由请求失败");
                break;
            }
            intent = forwardBuilderResult.getForPushActionResult().getIntentResult();
            if (null == intent) {
                MyToast.show(context, "页面路由请求失败");
                break;
            }

            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent != null) {
                context.startActivity(intent);
            }
            result = true;
        }while (false);

        return result;
    }

    /**
     * Returns null when the target or sub-router is missing, or when tm ends up empty. Otherwise
     * it returns a result holding only a PageRouterRequest whose bundle carries tp as
     * "target_param".
     */
    @Override
    public ForwardBuilderResult buildResult(Context context, TargetCondition targetCondition) {
        IAliasInterceptor aliasInterceptor = null;
        Bundle bundle = new Bundle();
        ForwardBuilderResult forwardBuilderResult = null;
        do{
            if (targetCondition == null) {
                break;
            }
            LogToDB.w("TargetCondition--buildResult", targetCondition.toString());
            mISubRouter = ComponentsSellerManageCenter.INSTANCE.getSubRouter();
            if (null == mISubRouter) {
                break;
            }
            // Looks up the alias before any rewrite below, and the result is not checked in this
            // method.
            componentsInfo = mISubRouter.getComponentsInfoMaps().get(targetCondition.getTm());

            try {
                // The discount-cashier alias passes through unchanged.
                if (TextUtils.equals(CASHIER_DISCOUNT_PAGE_ALIAS, targetCondition.getTm())) {

                } else if (TextUtils.equals(WEB_PAGE_ALIAS, targetCondition.getTm())) {//跳轉到webview
                    // When tp holds JSON (not empty and not the literal "null"), the web URL built
                    // from tu is merged into it. Otherwise a new object holding only "url"
                    // replaces tp.
                    if (!TextUtils.isEmpty(targetCondition.getTp()) && !TextUtils.equals(targetCondition.getTp(), "null")) {
                        JSONObject objParam = new JSONObject(targetCondition.getTp());
                        objParam.put("url", WebViewUtils.INSTANCES.webUrl(targetCondition.getTu()));
                        targetCondition.setTp(objParam.toString());
                    } else {
                        JSONObject objParam = new JSONObject();
                        objParam.put("url",  WebViewUtils.INSTANCES.webUrl(targetCondition.getTu()));
                        targetCondition.setTp(objParam.toString());
                    }
                }else if(TextUtils.equals(targetCondition.getTm(),NOT_TAKEN)){//首页
                    // In the foreground it returns at once with no request and errorCase false. In
                    // the background the target becomes the main page.
                    boolean isAppOnForegroundBoolean = NewOrderPushUtils.isAppOnForeground(context);
                     if(isAppOnForegroundBoolean){
                        forwardBuilderResult = new ForwardBuilderResult(null, null);
                        forwardBuilderResult.setErrorCase(false);
                        return forwardBuilderResult;
                    }else{
                         targetCondition.setTm(MAIN_CODE);
                         // tm was already changed, so the tab value stored here is MAIN_CODE.
                         bundle.putString(JUMP_MAIN_TAB,targetCondition.getTm());
                    }
                }else if(TextUtils.equals(targetCondition.getTm(),MAIN_CODE)
                        ||TextUtils.equals(targetCondition.getTm(),MSG_CODE)
                        ||TextUtils.equals(targetCondition.getTm(),PERSONAL_CODE)){
                    //  jump_main_tab
                    bundle.putString(JUMP_MAIN_TAB,targetCondition.getTm());
                    // The tab goes into the bundle and into the tp JSON before tm is replaced, so
                    // the original alias is kept. For example, tm "31201" becomes tm "30108" with
                    // jump_main_tab "31201". An empty tp leaves the bundle as the only carrier of
                    // the tab.
                    if (null != targetCondition) {
                        if (!TextUtils.isEmpty(targetCondition.getTp())) {
                            JSONObject objParam = new JSONObject(targetCondition.getTp());
                            objParam.put(JUMP_MAIN_TAB,targetCondition.getTm());
                            targetCondition.setTp(objParam.toString());
                        }
                    }
                    targetCondition.setTm(MAIN_CODE);
                }
                                 //营销中心
                 else   if(TextUtils.equals(targetCondition.getTm(),MARKETING_CODE)){
                    // The marketing alias is routed as a web page, with tu placed raw under "url"
                    // in the bundle rather than in tp.
                    targetCondition.setTm(WEB_PAGE_ALIAS);
                    bundle.putString("url",targetCondition.getTu());
                 }
            } catch (Exception e) {
                // A parse failure is only printed. Routing continues with whatever tm and tp hold
                // at that point; for example, invalid tp JSON on the main-tab path skips setTm, so
                // the original alias is routed.
                e.printStackTrace();
            }
            String alias;
            if (TextUtils.isEmpty(targetCondition.getTm())) {
                break;
            } else {
                alias = targetCondition.getTm();
            }

            // tp is passed on as a string, whether or not it was rewritten above.
            bundle.putString("target_param", targetCondition.getTp());
            PageRouterRequest pageRouterRequest = PageRouterRqBuilder.INSTANCE.getBuilder()
                    .alias(alias)
                    .aliasInterceptor(aliasInterceptor)
                    .paramBundle(bundle)
                    .build();
            // This path builds no ForPushActionResult.
            forwardBuilderResult = new ForwardBuilderResult(null, pageRouterRequest);

        }while (false);


        return forwardBuilderResult;
    }

    /**
     * Returns null when tm is empty, the sub-router is missing, or the final alias is not in the
     * component map. On foreground custom-action paths it returns only the ForPushActionResult,
     * with no Intent and no page request.
     */
    @Override
    public ForwardBuilderResult buildIntentResult(Context context, TargetCondition targetCondition) {

        Intent intent = null;
        IAliasInterceptor aliasInterceptor = null;
        String uniqueKey = "";
        PageRouterRequest pageRouterRequest = null;
        ForPushActionResult forPushActionResult = null;
        Bundle bundle = new Bundle();
        boolean isCheckComponentsInfo = true;
        ForwardBuilderResult forwardBuilderResult = null;
        do {
            if(targetCondition == null || TextUtils.isEmpty(targetCondition.getTm())) {
                break;
            }
            mISubRouter = ComponentsSellerManageCenter.INSTANCE.getSubRouter();

            if (null == mISubRouter) {
                break;
            }
            forPushActionResult = new ForPushActionResult();
            try {
                if (TextUtils.equals(CASHIER_DISCOUNT_PAGE_ALIAS,targetCondition.getTm())) {
                    SellerComFrowardBuildInterceptors.INSTANCES.addAliasInterceptor(aliasInterceptor);
                }else if(TextUtils.equals(WEB_PAGE_ALIAS,targetCondition.getTm())){

                // Matches the add-items page by URL path, so any query string in tu is ignored. A
                // malformed tu throws here and is caught below, leaving tp as it was.
                if(!TextUtils.isEmpty(targetCondition.getTp())&&!TextUtils.isEmpty(targetCondition.getTu())
                        && TextUtils.equals(H5_URL, new URL(targetCondition.getTu()).getPath())){
                    boolean isAppOnForegroundBoolean =  NewOrderPushUtils.isAppOnForeground(context);
                    // In the foreground the notification is suppressed, the component lookup is
                    // skipped, and tp is replaced by an object holding only the raw tu. In the
                    // background the raw tu is merged into the existing tp JSON.
                    if(isAppOnForegroundBoolean){
                                forPushActionResult.setNotification(false);
                                isCheckComponentsInfo = false;
                                JSONObject objParam = new JSONObject();
                                objParam.put("url", targetCondition.getTu());
                                targetCondition.setTp(objParam.toString());
                                ForPushActionResult.ICustomAction customAction =new ForPushActionResult.ICustomAction(){
                                    public void onAction() {
                                        final Activity currentActivity = ActivityManager.INSTANCE.getCurrentActivity();
                                        if(currentActivity != null) {
                                            // Posts to the main looper so the dialog is shown on
                                            // the UI thread whatever thread runs onAction.
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                public void run() {
                                                    NewOrderPushUtils.qualificationsAuditThroughDialog(currentActivity,targetCondition);
                                                }
                                            });
                                        }
                                    }
                            };
                                forPushActionResult.setCustomAction(customAction);
                    }else{
                        JSONObject objParam = new JSONObject(targetCondition.getTp());
                        objParam.put("url", targetCondition.getTu());
                        targetCondition.setTp(objParam.toString());

                    }

                 }else if (!TextUtils.isEmpty(targetCondition.getTp()) && !TextUtils.equals(targetCondition.getTp(), "null")) {
                     JSONObject objParam = new JSONObject(targetCondition.getTp());
                     objParam.put("url",  WebViewUtils.INSTANCES.webUrl(targetCondition.getTu()));
                     targetCondition.setTp(objParam.toString());
                    } else {
                     JSONObject objParam = new JSONObject();
                     objParam.put("url",  WebViewUtils.INSTANCES.webUrl(targetCondition.getTu()));
                     targetCondition.setTp(objParam.toString());

                    }
                } else if(TextUtils.equals(targetCondition.getTm(),NOT_TAKEN)){
                  // Unlike buildResult, there is no foreground check here, so this always routes
                  // to the main page with tab MAIN_CODE.
                  targetCondition.setTm(MAIN_CODE);
                  bundle.putString(JUMP_MAIN_TAB,targetCondition.getTm());
                }else if(TextUtils.equals(targetCondition.getTm(),ORDER_CODE)){//有新订单消息
                    // In the foreground a dialog replaces the notification and no Intent is built.
                    // In the background the alias stays ORDER_CODE and is looked up in the
                    // component map. The voice plays in both cases.
                    boolean isAppOnForegroundBoolean =  NewOrderPushUtils.isAppOnForeground(context);
                    if(isAppOnForegroundBoolean){
                        forPushActionResult.setNotification(false);
                        isCheckComponentsInfo = false;
                        ForPushActionResult.ICustomAction customAction =new ForPushActionResult.ICustomAction(){
                            public void onAction() {
                               final Activity currentActivity = ActivityManager.INSTANCE.getCurrentActivity();
                               if(currentActivity != null) {
                                   // Switches to the UI thread and then posts once more to the
                                   // main looper, so the dialog runs after the work already queued
                                   // there.
                                   currentActivity.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           Handler handler = new Handler(Looper.getMainLooper());
                                           handler.post(new Runnable() {
                                               public void run() {
                                                   NewOrderPushUtils.shopNewOrderDialog(currentActivity,targetCondition);
                                               }
                                           });
                                       }
                                   });

                               }
                            }
                        };
                        forPushActionResult.setCustomAction(customAction);
                    }
                    VoiceUtil.getInstance().playNewVoice(context);
                }
               else if(TextUtils.equals(targetCondition.getTm(),MAIN_CODE) ||TextUtils.equals(targetCondition.getTm(),MSG_CODE) ||TextUtils.equals(targetCondition.getTm(),PERSONAL_CODE)){
                    // Each of the three aliases routes to MAIN_CODE, with the tab set from the
                    // matching constant rather than from tm, so the order of the rewrite does not
                    // matter here.
                    if (TextUtils.equals(targetCondition.getTm(), MSG_CODE)) {
                        targetCondition.setTm(MAIN_CODE);
                        bundle.putString(JUMP_MAIN_TAB,MSG_CODE);

                    } else if (TextUtils.equals(targetCondition.getTm(), PERSONAL_CODE)) {
                        targetCondition.setTm(MAIN_CODE);
                        bundle.putString(JUMP_MAIN_TAB, PERSONAL_CODE);
                    }else if(TextUtils.equals(targetCondition.getTm(),MAIN_CODE)){
                        targetCondition.setTm(MAIN_CODE);
                        bundle.putString(JUMP_MAIN_TAB, MAIN_CODE);
                    }
                }

            } catch (Exception e) {
                // A JSON or URL failure is only printed; the alias lookup below still runs with
                // the current tm.
                e.printStackTrace();
            }
            String alias;
            IAliasInterceptor mIAliasInterceptor = SellerComFrowardBuildInterceptors.INSTANCES.getAliasInterceptor(uniqueKey);
            if (null != mIAliasInterceptor) {
                alias = mIAliasInterceptor.aliasBuild(targetCondition.getTm());
            }else{
                alias = targetCondition.getTm();
            }
            // Skipped on the foreground custom-action paths, so no Intent or page request is built
            // for them.
            if(isCheckComponentsInfo) {
                componentsInfo = mISubRouter.getComponentsInfoMaps().get(alias);
                // An alias with no registered component ends the build with a null result.
                if (null == componentsInfo) {
                    break;
                }

               bundle.putString("target_param", targetCondition.getTp());
               pageRouterRequest = PageRouterRqBuilder.INSTANCE.getBuilder()
                       .alias(alias)
                       .aliasInterceptor(aliasInterceptor)
                       .paramBundle(bundle)
                       .build();

               // An empty component class name leaves the Intent null, which forwardByIntent
               // reports with a failure toast.
               if (!TextUtils.isEmpty(componentsInfo.getComponents().name)) {
                   Intent settingIntent = new Intent();
                   // The extras carry the same bundle as the page request, including
                   // "target_param" and any JUMP_MAIN_TAB value.
                   settingIntent.putExtras(bundle);
                   settingIntent.setClassName(context, componentsInfo.getComponents().name);
                   intent = settingIntent;
               } else {
                   intent = null;
               }
               forPushActionResult.setIntentResult(intent);
            }
            forwardBuilderResult = new ForwardBuilderResult(forPushActionResult, pageRouterRequest);

        }while (false);

        return forwardBuilderResult;
    }

}
