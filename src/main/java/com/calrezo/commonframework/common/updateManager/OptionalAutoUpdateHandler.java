/*
 * Shows the optional-update dialog with "not now" and "update now" buttons. Declining only fires
 * the callback, while accepting starts a download task registered in AutoUpdateManagerUtil. Unlike
 * the forced handler, it leaves DialogShowControllerConstant untouched and adds no dismiss
 * listener.
 */
package com.calrezo.commonframework.common.updateManager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.calrezo.commonframework.common.view.BoxDialog;
import com.calrezo.commonframework.common.view.Style;

public class OptionalAutoUpdateHandler implements IAutoUpdateHandler<UpdateBean> {

    private ICallBackForAutoUpdate mICallBackForAutoUpdate;
    /**
     * Holds the last built dialog; each onUpdate call builds a new one and overwrites it.
     */
    private Dialog dialog;
    private UpdateBean updateBean;

    public OptionalAutoUpdateHandler(ICallBackForAutoUpdate callBackForAutoUpdate, UpdateBean updateBean) {
        this.mICallBackForAutoUpdate = callBackForAutoUpdate;
        this.updateBean = updateBean;
    }

    @Override
    public void onUpdate(final Activity activity) {
        // As for the forced update, no dialog without a live screen to show it on.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new BoxDialog.Builder(activity)
                .style(Style.TwoButton)
                .withTitle(true)
                .title("升级提示")
                .backDissmiss(false)
                .touchCancel(false)
                .content(updateBean.getMsg())
                .buttons(new String[]{"暂不更新", "立即更新"})
                .buttonsListener(new BoxDialog.OnClickListener[]{
                        new BoxDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mICallBackForAutoUpdate) {
                                    mICallBackForAutoUpdate.callBackForAutoUpdated();
                                }
                            }
                        },
                        new BoxDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 开始下载
                                UpdateAsyncTask updateAsyncTask = AutoUpdateManagerUtil.INSTANCES.initUpdateAsyncTask().get();
                                // Replacing the shared task reference makes isDoUpdated true. The
                                // handler is attached before execute because doInBackground sends
                                // it progress and result messages.
                                updateAsyncTask.setUpdateHandler(new UpdateHandler(false));
                                updateAsyncTask.execute(updateBean.getNewUrl());

                            }
                        }
                }).build();
        dialog.show();
    }

    @Override
    public void onUpdate() {
        // Falls back to the current activity; a null or finishing one shows nothing.
        onUpdate(ActivityManager.INSTANCE.getCurrentActivity());
    }
}
