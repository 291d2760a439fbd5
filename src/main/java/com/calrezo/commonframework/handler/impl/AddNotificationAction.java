/*
 * Turns an add-observer request into a registration: onAction logs the parameters and hands them
 * to the strategy supplied at construction, and onFail only logs the message.
 */
package com.calrezo.commonframework.handler.impl;

import android.util.Log;

import com.calrezo.commonframework.handler.interfaces.INotificationAction;
import com.calrezo.commonframework.handler.interfaces.INotificationStrategy;
import com.calrezo.commonframework.handler.model.NotificationAddObserverParams;

public class AddNotificationAction implements INotificationAction<NotificationAddObserverParams> {

    private INotificationStrategy notificationRegister;

    public AddNotificationAction(INotificationStrategy notificationRegister) {
        this.notificationRegister = notificationRegister;
    }

    @Override
    public void onAction(NotificationAddObserverParams notificationAddObserverParams) {
        Log.e("Add NotificationAction", notificationAddObserverParams.toString());
        // The boolean that onRegister returns is dropped, so a caller of onAction cannot tell
        // whether the registration took place.
        notificationRegister.onRegister(notificationAddObserverParams);
    }

    @Override
    public void onFail(String errorMsg) {
        Log.e(this.getClass().getName(),errorMsg+"----");
    }
}
