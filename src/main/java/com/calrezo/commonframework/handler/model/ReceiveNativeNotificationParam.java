/*
 * Delivery parameters for a notification reaching a native observer. Both the bridge context and
 * the posted notification are set at construction.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 处理原生观察者接到通知的参数
 */
public class ReceiveNativeNotificationParam extends ReceiveNotificationParam {
    private BridgeHandlerParam bridgeHandlerParam;

    /**
     * Writes the inherited protected field directly, so getNotificationPostObserverParams returns
     * the notification right after construction.
     */
    public ReceiveNativeNotificationParam(BridgeHandlerParam bridgeHandlerParam,
                                          NotificationPostObserverParams notificationPostObserverParams) {
        this.bridgeHandlerParam = bridgeHandlerParam;
        this.notificationPostObserverParams = notificationPostObserverParams;
    }

    public BridgeHandlerParam getBridgeHandlerParam() {
        return bridgeHandlerParam;
    }

    public void setBridgeHandlerParam(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
    }


    /**
     * These overrides restate the inherited accessors and read and write the same protected field.
     */
    @Override
    public NotificationPostObserverParams getNotificationPostObserverParams() {
        return notificationPostObserverParams;
    }

    @Override
    public void setNotificationPostObserverParams(NotificationPostObserverParams notificationPostObserverParams) {
        this.notificationPostObserverParams = notificationPostObserverParams;
    }
}
