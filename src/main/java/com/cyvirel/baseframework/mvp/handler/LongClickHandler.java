/*
 * Callback that receives a long-pressed item's data and its int position.
 */
package com.cyvirel.baseframework.mvp.handler;

public interface LongClickHandler<V> {

    void onLongClick(V data, int pos);
}
