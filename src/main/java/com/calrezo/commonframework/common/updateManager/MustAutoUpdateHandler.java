/*
 * Shows the forced-update dialog, which offers only exit or update. Exiting fires the callback and
 * posts ExitEvent half a second later; updating starts a download task registered in
 * AutoUpdateManagerUtil. Dismissal marks the upgrade flag as done and stops the background update
 * service. The service's intent is made explicit by resolving its action.
 */
package com.calrezo.commonframework.common.updateManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;

import com.cyvirel.baseframework.common.event.ExitEvent;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.view.MyToast;
import com.calrezo.commonframework.common.view.BoxDialog;
import com.calrezo.commonframework.common.view.Style;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MustAutoUpdateHandler implements IAutoUpdateHandler<UpdateBean> {

    private ICallBackForAutoUpdate mICallBackForAutoUpdate;
    private UpdateBean updateBean;

    public MustAutoUpdateHandler( ICallBackForAutoUpdate callBackForAutoUpdate,UpdateBean updateBean) {
        this.mICallBackForAutoUpdate = callBackForAutoUpdate;
        this.updateBean = updateBean;
    }

    @Override
    public void onUpdate(final Activity activity) {
        // Nothing is shown without a live activity, for example when onUpdate() finds no current
        // one.
        if (activity != null && !activity.isFinishing()) {
            // Marks the upgrade dialog as on screen, which makes DialogShowControllerConstant hold
            // back the save-money and advert dialogs.
            DialogShowControllerConstant.isShowUpgrade = 1;
            Dialog dialog = new BoxDialog.Builder(activity)
                    .style(Style.TwoButton)
                    .withTitle(true)
                    .title("升级提示")
                    .touchCancel(false)
                    .content(updateBean.getMsg())
                    .backDissmiss(false)
                    .buttons(new String[]{"退出", "立即更新"})
                    .buttonsListener(new BoxDialog.OnClickListener[]{
                                    new BoxDialog.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyToast.show(activity, "更新取消");
                                            if (mICallBackForAutoUpdate != null) {
                                                mICallBackForAutoUpdate.callBackForAutoUpdated();
                                            }


                                            // Handler() binds to the looper of the clicking
                                            // thread; ExitEvent is posted 500 ms after the toast
                                            // and callback.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    EventBus.getDefault().post(new ExitEvent());
                                                }
                                            },500);
                                        }
                                    },
                                    new BoxDialog.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 开始下载
                                            UpdateAsyncTask updateAsyncTask = AutoUpdateManagerUtil.INSTANCES.initUpdateAsyncTask().get();
                                            // initUpdateAsyncTask has already replaced the shared
                                            // reference, so a new checkUpdate now only toasts. The
                                            // handler is attached before execute because
                                            // doInBackground sends it messages, and the new URL
                                            // becomes params[0].
                                            updateAsyncTask.setUpdateHandler(new UpdateHandler(true));
                                            updateAsyncTask.execute(updateBean.getNewUrl());
                                        }
                                    }
                            }
                    ).addDismissListener(new BoxDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                            // 2 records that the upgrade dialog has been closed, which releases
                            // the checks that look for 1.
                            DialogShowControllerConstant.isShowUpgrade = 2;
                            //强制更新退出时，将后台自动更新的服务也要关闭掉
                            try {
                                // Any exception from resolving the service or stopping it is
                                // printed and ignored, so dismissal still completes.
                                activity.stopService(createExplicitFromImplicitIntent(activity, new Intent(AutoUpdateManagerUtil.AUTO_UPDATE_SERVICE_ACTION_NAME)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    @Override
    public void onUpdate() {
        // Uses whichever activity ActivityManager reports as current; a null or finishing one
        // shows nothing.
        onUpdate(ActivityManager.INSTANCE.getCurrentActivity());
    }

    /**
     * Resolves the action to services. With exactly one match it returns a copy of the intent
     * aimed at that package and class; with zero or several matches it returns null.
     */
    private Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        //根据指定的action查询所有符合的Service
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        //通过查询到的结果，生成新的intent对象
        Intent explicitIntent = null;
        //一般情况下service只有一个
        if (resolveInfo != null && resolveInfo.size() == 1) {
            ResolveInfo serviceInfo = resolveInfo.get(0);

            //获取包名 + service 类路径
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;

            //通过包名 + service 类路径 创建ComponentName对象
            ComponentName component = new ComponentName(packageName, className);

            //生成新的Intent的对象
            explicitIntent = new Intent(implicitIntent);

            explicitIntent.setComponent(component);
        }

        return explicitIntent;
    }
}
