/*
 * Hook pair for registering with an event bus and unregistering from it.
 */
package com.calrezo.commonframework.handler.interfaces;

public interface INotificationEventBusStrategy {
    void onRegisterEventBus();
    void onUnRegisterEventBus();
}
