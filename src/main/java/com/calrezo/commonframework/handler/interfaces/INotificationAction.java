/*
 * Generic callback pair: onAction receives a K result, while onFail receives a reason string.
 */
package com.calrezo.commonframework.handler.interfaces;

public interface INotificationAction<K> {
    void onAction(K k);
    void onFail(String reason);
}
