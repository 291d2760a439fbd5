/*
 * Helpers that react to a push message on screen: a foreground check for the app's process, and
 * two modal dialogs that hand the TargetCondition to the registered push forward builders on
 * confirm. One dialog is for a new order and one is for a passed qualification audit. Both share
 * the static isShow flag, which is cleared when a dialog is shown and set again by either button
 * or by the window detaching. A second request made while one dialog is on screen still builds a
 * dialog but never shows it.
 */
package com.calrezo.commonframework.common.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.externalimplementation.CommonImplControlCenter;
import com.calrezo.commonframework.common.externalimplementation.interfaces.IPushMsgForwardBuilder;
import com.calrezo.commonframework.push.model.TargetCondition;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

public class NewOrderPushUtils {
    /**
     * Returns true when this package's process is at foreground importance, that is when the app
     * is in front.
     */
    public static boolean isAppOnForeground(Context context) {
        // Both the service and the package name come from the application context, so any context
        // of the app gives the same answer; a null process list counts as not in foreground.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : tasks) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One flag shared by both dialog kinds, so only one of them can be shown at a time; every
     * close path must set it back to true. The dialog's window leaving the screen does so, whether
     * a button dismissed it or its activity was destroyed under it.
     */
    private static boolean isShow = true;
    /**
     * Builds a fresh new-order dialog on each call and shows it only when no dialog from this
     * class is open. On confirm it forwards the push unless the hosting activity is the one named
     * in targetClassName.
     */
    public static void shopNewOrderDialog(final Activity context, final TargetCondition targetCondition) {
        //dialog样式
        final Dialog dialog = new Dialog(context, R.style.DialogStyle) {
            @Override
            public void onDetachedFromWindow() {
                isShow = true;
            }
        };
        View root = LayoutInflater.from(context).inflate(R.layout.new_order_dialog, null);

        //取消
        final View tv_cancel = root.findViewById(R.id.tv_cancel);
        View tv_confirm = root.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = true;
                dialog.dismiss();
            }
        });
        //确定
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetClassName = "com.calrezo.sellermodule.ordermanager.view.activity.H5OrderManagerActivity";
                // When the hosting activity's class name equals targetClassName, nothing is
                // forwarded and the dialog only closes.
                if (!TextUtils.equals(targetClassName, context.getComponentName().getClassName())) {
                    Map<String, IPushMsgForwardBuilder> callBackMap = CommonImplControlCenter.INSTANCE.getPushMsgForwardBuilderMap();

                    // Tries each registered builder in the map's iteration order and stops at the
                    // first whose forward returns true; if none does, or the map is empty, the
                    // click only closes the dialog.
                    for (Map.Entry<String, IPushMsgForwardBuilder> builderEntry : callBackMap.entrySet()) {
                        IPushMsgForwardBuilder pushMsgForwardBuilder = builderEntry.getValue();
                        boolean isForwardSuccess = pushMsgForwardBuilder.forward(context, targetCondition);
                        if (isForwardSuccess) {
                            break;
                        }
                    }
                }
                isShow = true;
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        //不可以被取消  返回键不消失
        dialog.setCanceledOnTouchOutside(false);
        // The back key cannot close it either, so the two buttons are the only way to close it
        // while its activity lives.
        dialog.setCancelable(false);
        // The dialog was built just above, so isShowing is false here and the shared flag is what
        // decides. Clearing the flag before show makes the next call refuse until a close path
        // sets it back.
        if (null != context && isShow && !dialog.isShowing()) {
            isShow = false;
            dialog.show();
        }
    }

    /**
     * Same flow as shopNewOrderDialog, using the audit layout. Confirm always tries the forward
     * builders, whatever activity hosts the dialog, and then logs the condition's getTu value.
     */
    public static void qualificationsAuditThroughDialog(final Activity context, final TargetCondition targetCondition) {
        //dialog样式
        final Dialog dialog = new Dialog(context, R.style.DialogStyle) {
            @Override
            public void onDetachedFromWindow() {
                isShow = true;
            }
        };
        View root = LayoutInflater.from(context).inflate(R.layout.audit_through_dialog, null);

        //取消
        final View tvCancel = root.findViewById(R.id.tv_cancel);
        View tvConfirm = root.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = true;
                dialog.dismiss();
            }
        });
        //确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same first-success loop as the new order dialog: builders are tried in map
                // iteration order until one forward returns true.
                Map<String, IPushMsgForwardBuilder> callBackMap = CommonImplControlCenter.INSTANCE.getPushMsgForwardBuilderMap();
                for (Map.Entry<String, IPushMsgForwardBuilder> builderEntry : callBackMap.entrySet()) {
                    IPushMsgForwardBuilder pushMsgForwardBuilder = builderEntry.getValue();
                    boolean isForwardSuccess = pushMsgForwardBuilder.forward(context, targetCondition);
                    if (isForwardSuccess) {
                        break;
                    }
                }
                Logger.e("查看~~查看");
                Logger.e("targetCondition.getTu~~~~"+targetCondition.getTu());
                isShow = true;
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        //不可以被取消  返回键不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (null != context && isShow && !dialog.isShowing()) {
            isShow = false;
            dialog.show();
        }
    }
}
