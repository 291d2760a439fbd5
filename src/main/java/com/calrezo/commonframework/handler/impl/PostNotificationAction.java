/*
 * Turns a post request into a delivery: onAction logs the parameters and hands them to the
 * strategy supplied at construction, and onFail only logs the message.
 */
package com.calrezo.commonframework.handler.impl;

import android.util.Log;

import com.calrezo.commonframework.handler.interfaces.INotificationAction;
import com.calrezo.commonframework.handler.interfaces.INotificationStrategy;
import com.calrezo.commonframework.handler.model.NotificationPostObserverParams;

import org.json.JSONException;

public class PostNotificationAction implements INotificationAction<NotificationPostObserverParams> {

    private INotificationStrategy notificationRegister;


    public PostNotificationAction(INotificationStrategy notificationRegister) {
        this.notificationRegister = notificationRegister;
    }

    @Override
    public void onAction(NotificationPostObserverParams notificationPostObserverParams) {
        try {
            Log.e("post NotificationAction", notificationPostObserverParams.toString());
            // onPost is declared to throw JSONException; it is caught below and only printed, so
            // onAction still returns normally, and the boolean result of onPost is dropped either
            // way.
            notificationRegister.onPost(notificationPostObserverParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String errorMsg) {
        Log.e(this.getClass().getName(),errorMsg+"----");
    }
}
