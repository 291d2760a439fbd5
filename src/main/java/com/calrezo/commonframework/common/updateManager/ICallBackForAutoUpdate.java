/*
 * Notified when the update flow ends, for example with no update, declined or downloaded.
 */
package com.calrezo.commonframework.common.updateManager;

public interface ICallBackForAutoUpdate {
    void callBackForAutoUpdated();
}
