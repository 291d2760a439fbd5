/*
 * Runs the server version check and turns the reply into one of three outcomes. checkUpdate sends
 * the app's version code through the Retrofit service and parses the reply into an UpdateBean. By
 * its needUpgrade code it then either reports no update or starts a forced or optional dialog
 * handler. State is shared through the AutoUpdateManagerUtil singleton, and a posted "cancel"
 * string stops a running download.
 */
package com.calrezo.commonframework.common.updateManager;

import android.os.Environment;
import android.text.TextUtils;

import com.ea.net.transformer.SchedulerTransformer;
import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.common.view.MyToast;
import com.calrezo.commonframework.net.Response;
import com.calrezo.commonframework.net.RetrofitSingleton;
import com.calrezo.commonframework.net.rx.SellerDefaultSubscriber;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AutoUpdateManager {
    //版本更新接口
    private static final String REQ_UPDATE_PATH = "/portal/client/upgrade.do";

    private static final int REQ_UPDATE = 1;
    private ICallBackForAutoUpdate mICallBackForAutoUpdate;
    private UpdateHandler mHandler;

    private float fileSize;
    private boolean isAuto;
    private String sdpath;
    private boolean isMust;

    //自动更新检查
    private boolean hasChecked;

    /**
     * isAuto marks a background check; when true, the "already latest" toast is not shown.
     */
    public AutoUpdateManager(boolean isAuto) {
        this.isAuto = isAuto;
        sdpath = Environment.getExternalStorageDirectory() + "/DownLoad/";
        // Registration happens in the constructor, so each instance receives posted String events,
        // such as "cancel", as soon as it exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(String s) {
        if (TextUtils.isEmpty(s)) return;

        // This acts only while a download task is reachable through the soft reference.
        // cancel(true) makes the task end through onCancelled, which reports FAILED, and dropping
        // the shared reference turns isDoUpdated false.
        if (s.equals("cancel") && AutoUpdateManagerUtil.INSTANCES.isDoUpdated()) {
            AutoUpdateManagerUtil.INSTANCES.getUpdateAsyncTaskReference().get().cancel(true);
            AutoUpdateManagerUtil.INSTANCES.setUpdateAsyncTaskReference(null);
        }
    }

    public void checkUpdate() {
        // Marks a check as in progress. Every reply path of the request below sets it back to
        // false, but the already-downloading branch leaves it true.
        AutoUpdateManagerUtil.INSTANCES.setCheckedUpdate(true);

        // The installed version code, sent as the curver form field.
        final String curver = String.valueOf(Platform.getVersionCode(AppInstanceUtils.INSTANCE.getApplicationContext()));

        // A live download task means an update is already running, so only a toast is shown and no
        // request is sent.
        if (AutoUpdateManagerUtil.INSTANCES.isDoUpdated()) {
            MyToast.show(AppInstanceUtils.INSTANCE.getApplicationContext(), "已经在更新中了");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("curver", curver);
            RetrofitSingleton.getInstance().getHttpApiService(AutoUpdateInterface.class)
                    .doUpdate(params)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new SellerDefaultSubscriber<com.calrezo.commonframework.net.Response<JSONObject>>(null) {
                                   @Override
                                   public void onNext(@NonNull com.calrezo.commonframework.net.Response<org.json.JSONObject> response) {
                                       JSONObject obj = response.getContent();
                                       // Empty content counts as no update: the registered
                                       // callback fires and no dialog appears.
                                       if (null == obj) {
                                           AutoUpdateManagerUtil.INSTANCES.setCheckedUpdate(false);
                                           if (null != mICallBackForAutoUpdate) {
                                               mICallBackForAutoUpdate.callBackForAutoUpdated();
                                           }
                                       } else {
                                           AutoUpdateManagerUtil.INSTANCES.setCheckedUpdate(false);
                                           UpdateBean updateBean = JsonUtils.parseJson(obj.toString(), UpdateBean.class);
                                           IAutoUpdateHandler<UpdateBean> autoUpdateHandler;
                                           // needUpgrade stays 0 (no update) when it is not
                                           // numeric or the bean is null, because the parse
                                           // exception is swallowed; for example, "abc" behaves
                                           // like "0".
                                           int needUpdate = 0;
                                           try {
                                               needUpdate = Integer.parseInt(updateBean.getNeedUpgrade());
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                           // Codes other than 0, 1 and 2 match no case, so neither
                                           // the callback nor a dialog follows.
                                           switch (needUpdate) {
                                               case 0://不需要
                                                   if (null != mICallBackForAutoUpdate) {
                                                       mICallBackForAutoUpdate.callBackForAutoUpdated();
                                                   }
                                                   // Only a manual check (isAuto false) tells the user
                                                   // the app is current.
                                                   if (!isAuto) {
                                                       MyToast.show(AppInstanceUtils.INSTANCE.getApplicationContext(), "已是最新版本，无需升级");
                                                   }
                                                   break;
                                               case 1://强制更新
                                                   // Forced update: the dialog is shown on the current
                                                   // activity. The handler is kept in the singleton so
                                                   // showCurrentUpdateDialog can show it again later.
                                                   autoUpdateHandler = new MustAutoUpdateHandler(mICallBackForAutoUpdate, updateBean);
                                                   autoUpdateHandler.onUpdate();
                                                   AutoUpdateManagerUtil.INSTANCES.setAutoUpdateHandler(autoUpdateHandler);
                                                   // Forced updates post both events; the sticky
                                                   // UpdateEvent also reaches subscribers that register
                                                   // afterwards.
                                                   EventBus.getDefault().post(new AutoUpdateEvent());
                                                   EventBus.getDefault().postSticky(new UpdateEvent());
                                                   break;
                                               case 2://弹出更新
                                                   // Optional update: the handler is not stored, so
                                                   // showCurrentUpdateDialog cannot bring this dialog
                                                   // back.
                                                   autoUpdateHandler = new OptionalAutoUpdateHandler(mICallBackForAutoUpdate, updateBean);
                                                   autoUpdateHandler.onUpdate();
                                                   EventBus.getDefault().postSticky(new UpdateEvent());
                                                   break;
                                           }

                                       }
                                   }

                                   @Override
                                   public void onError(int code, String message) {
                                       super.onError(code, message);
                                       // On request failure the check flag is cleared and the
                                       // callback fires, just as for no update.
                                       AutoUpdateManagerUtil.INSTANCES.setCheckedUpdate(false);
                                       if (null != mICallBackForAutoUpdate) {
                                           mICallBackForAutoUpdate.callBackForAutoUpdated();
                                       }
                                   }
                               }

                    );
        }

    }

    /**
     * Only one callback is held, and a later registration replaces it. The handlers capture the
     * value when the reply arrives, so set it before then.
     */
    public void registerICallBackForAutoUpdate(ICallBackForAutoUpdate callBackForAutoUpdate) {
        this.mICallBackForAutoUpdate = callBackForAutoUpdate;
    }
}
