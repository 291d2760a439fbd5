/*
 * Shows an update dialog on a given activity or the current one.
 */
package com.calrezo.commonframework.common.updateManager;

import android.app.Activity;

public interface IAutoUpdateHandler <K> {

    int DESTOREY_TIME = 500;

    void onUpdate(Activity activity);
    void onUpdate();
}
