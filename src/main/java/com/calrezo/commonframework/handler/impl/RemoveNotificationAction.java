/*
 * Turns a remove request into an unregistration by name through the strategy supplied at
 * construction; onFail only logs the message.
 */
package com.calrezo.commonframework.handler.impl;

import android.util.Log;

import com.calrezo.commonframework.handler.interfaces.INotificationAction;
import com.calrezo.commonframework.handler.interfaces.INotificationStrategy;
import com.calrezo.commonframework.handler.model.NotificationRemoveObserverParams;

public class RemoveNotificationAction implements INotificationAction<NotificationRemoveObserverParams> {

    private INotificationStrategy notificationRegister;

    public RemoveNotificationAction(INotificationStrategy notificationRegister) {
        this.notificationRegister = notificationRegister;
    }

    @Override
    public void onAction(NotificationRemoveObserverParams notificationRemoveObserverParams) {
        // Only the name is passed on, so the other fields of the request do not affect which
        // observer is removed.
        notificationRegister.onRemove(notificationRemoveObserverParams.getName());
    }

    @Override
    public void onFail(String errorMsg) {
        Log.e(this.getClass().getName(),errorMsg+"----");
    }
}
