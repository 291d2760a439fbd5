/*
 * Delivery parameters for a notification reaching a page-side observer: the posted notification
 * plus a bridge context. The constructor leaves the bridge context null, and setBridgeHandlerParam
 * fills it.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 处理h5观察者接到通知的参数
 */
public class ReceiveH5NotificationParam extends ReceiveNotificationParam {
    private BridgeHandlerParam bridgeHandlerParam;

    public ReceiveH5NotificationParam(NotificationPostObserverParams notificationPostObserverParams) {
        this.notificationPostObserverParams = notificationPostObserverParams;
    }

    public BridgeHandlerParam getBridgeHandlerParam() {
        return bridgeHandlerParam;
    }

    public void setBridgeHandlerParam(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
    }
}
