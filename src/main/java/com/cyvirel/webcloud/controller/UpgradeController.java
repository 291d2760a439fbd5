/*
 * Starts an update check with a new CloudUpdateManager on each call. UpdateType holds the string
 * codes "1" for TYPE_FORCE and "2" for TYPE_NOR.
 */
package com.cyvirel.webcloud.controller;

import com.calrezo.commonframework.common.updateManager.cloudUpdate.CloudUpdateManager;

/**
 * 升级相关
 */
public class UpgradeController extends BaseController {

    public void reqUpgrade() {
        CloudUpdateManager cloudUpdateManager = new CloudUpdateManager();
        cloudUpdateManager.checkUpdate();
    }

    public interface UpdateType {
        String TYPE_NOR = "2";
        String TYPE_FORCE  = "1";
    }
}
