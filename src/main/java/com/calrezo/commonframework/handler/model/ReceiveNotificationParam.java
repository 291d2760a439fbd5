/*
 * Base for notification delivery parameters. It keeps the posted notification in a protected field
 * so subclass constructors can assign it directly.
 */
package com.calrezo.commonframework.handler.model;

public class ReceiveNotificationParam {
    protected NotificationPostObserverParams notificationPostObserverParams;

    public NotificationPostObserverParams getNotificationPostObserverParams() {
        return notificationPostObserverParams;
    }

    public void setNotificationPostObserverParams(NotificationPostObserverParams notificationPostObserverParams) {
        this.notificationPostObserverParams = notificationPostObserverParams;
    }
}
