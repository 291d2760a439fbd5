/*
 * Process-wide enum singleton holding the update flow's shared state. It keeps a soft reference to
 * the running download task, a soft reference to the current forced-update handler, and a
 * check-in-progress flag. The manager and dialog handlers read and change this state, and
 * isDoUpdated derives from the task reference alone.
 */
package com.calrezo.commonframework.common.updateManager;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.SoftReference;

/**
 * @Description: 版本更新管理类
 */
public enum AutoUpdateManagerUtil {
    INSTANCES;
    /**
     * The garbage collector may clear soft references under memory pressure. After that, get()
     * returns null and the task or handler counts as gone.
     */
    public SoftReference<UpdateAsyncTask> updateAsyncTaskReference;
    public SoftReference<IAutoUpdateHandler> autoUpdateHandler;
    //自动更新服务action名称
    public final static String AUTO_UPDATE_SERVICE_ACTION_NAME = "com.calrezo.eabuyer.common.service.AutoUpdateManagerService";
    //时间戳
    public final static String TIME_STAMP = "timeStamp";
    //版本号
    public final static String VERSION_CODE = "versionCode";

    /**
     * Starts true and is cleared only by a finished check or by resetCheckUpdateProcess.
     */
    private boolean isCheckedUpdate = true;

    public void setUpdateAsyncTaskReference(SoftReference<UpdateAsyncTask> updateAsyncTaskReference) {
        this.updateAsyncTaskReference = updateAsyncTaskReference;
    }

    public SoftReference<UpdateAsyncTask> getUpdateAsyncTaskReference() {
        return updateAsyncTaskReference;
    }

    /**
     * Creates a fresh task and replaces any previous reference. From then on isDoUpdated is true
     * until the reference is cleared or collected.
     */
    public SoftReference<UpdateAsyncTask> initUpdateAsyncTask() {
        updateAsyncTaskReference = new SoftReference<>(new UpdateAsyncTask());
        return updateAsyncTaskReference;
    }

    public boolean isCheckedUpdate() {
        return isCheckedUpdate;
    }

    public void setCheckedUpdate(boolean checkedUpdate) {
        isCheckedUpdate = checkedUpdate;
    }

    /**
     * Re-shows the stored handler's dialog; does nothing when none is stored or it was collected.
     */
    public void showCurrentUpdateDialog(Activity activity) {
        if (autoUpdateHandler != null && autoUpdateHandler.get() != null) {
            autoUpdateHandler.get().onUpdate(activity);
        }
    }

    public void showCurrentUpdateDialog() {
        if (autoUpdateHandler != null && autoUpdateHandler.get() != null) {
            autoUpdateHandler.get().onUpdate();
        }
    }

    /**
     * 重置更新检测流程
     */
    public void resetCheckUpdateProcess() {
        // Clears the flag, task and handler references. clear() only empties the soft reference
        // and does not stop a task that is already executing.
        Log.e(AutoUpdateManagerUtil.class.getName(), "resetCheckUpdateProcess");
        AutoUpdateManagerUtil.INSTANCES.setCheckedUpdate(false);
        if (getUpdateAsyncTaskReference() != null) {
            getUpdateAsyncTaskReference().clear();
        }
        AutoUpdateManagerUtil.INSTANCES.setUpdateAsyncTaskReference(null);
        AutoUpdateManagerUtil.INSTANCES.setAutoUpdateHandler(null);
    }

    /**
     * 是否启动下载线程
     */
    public boolean isDoUpdated() {

        if (AutoUpdateManagerUtil.INSTANCES.getUpdateAsyncTaskReference() != null && AutoUpdateManagerUtil.INSTANCES.getUpdateAsyncTaskReference().get() != null) {
            return true;
        }
        return false;
    }

    /**
     * Null clears the stored handler; anything else is wrapped in a new soft reference.
     */
    public void setAutoUpdateHandler(IAutoUpdateHandler autoUpdateHandler) {
        if (autoUpdateHandler != null) {
            this.autoUpdateHandler = new SoftReference<>(autoUpdateHandler);
        } else {
            this.autoUpdateHandler = null;
        }
    }
}
