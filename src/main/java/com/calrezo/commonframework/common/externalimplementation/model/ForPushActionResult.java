/*
 * Mutable holder for the outcome of a push action: an Intent to launch, a flag marking the outcome
 * as a notification, and an optional custom callback.
 */
package com.calrezo.commonframework.common.externalimplementation.model;

import android.content.Intent;

public class ForPushActionResult {
    private Intent intentResult;
    /**
     * Defaults to true, and every constructor that omits the flag also passes true.
     */
    private boolean isNotification = true;
    private ICustomAction customAction; //自定义行为

    public boolean isNotification() {
        return isNotification;
    }

    public ForPushActionResult(Intent intentResult, boolean isNotification) {
        this.intentResult = intentResult;
        this.isNotification = isNotification;
    }

    /**
     * Empty result: no Intent, the notification flag set to true and no custom action.
     */
    public ForPushActionResult() {
        this(null, true);
    }

    public ForPushActionResult(Intent intentResult) {
        this(intentResult, true);
    }

    public void setIntentResult(Intent intentResult) {
        this.intentResult = intentResult;
    }

    public void setNotification(boolean notification) {
        isNotification = notification;
    }

    public Intent getIntentResult() {
        return intentResult;
    }

    public ICustomAction getCustomAction() {
        return customAction;
    }

    public void setCustomAction(ICustomAction customAction) {
        this.customAction = customAction;
    }

    /**
     * Custom action in callback form; it takes no arguments and returns nothing.
     */
    public interface ICustomAction {
        void onAction();
    }
}
