/*
 * Callback that receives a clicked item's data and its int position.
 */
package com.cyvirel.baseframework.mvp.handler;

public interface ClickHandler<V> {

    void onClick(V data, int pos);
}
