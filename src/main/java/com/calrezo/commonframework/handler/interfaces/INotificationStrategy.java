/*
 * Contract for a notification registry. Observers are added from registration parameters, removed
 * by a string key, and reached by posted notifications. Each call reports success as a boolean.
 */
package com.calrezo.commonframework.handler.interfaces;

import com.calrezo.commonframework.handler.model.NotificationAddObserverParams;
import com.calrezo.commonframework.handler.model.NotificationPostObserverParams;

import org.json.JSONException;

public interface INotificationStrategy {
    boolean onRegister ( NotificationAddObserverParams params);
    boolean onRemove (String observerKey);
    /**
     * Posting may throw the org.json JSONException, so every caller must catch or declare it.
     */
    boolean onPost(NotificationPostObserverParams params) throws JSONException;
}
