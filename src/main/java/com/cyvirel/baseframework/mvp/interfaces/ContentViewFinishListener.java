/*
 * Callback interface with a single no-argument method, onFinished, carrying no data.
 */
package com.cyvirel.baseframework.mvp.interfaces;

public interface ContentViewFinishListener {

    void onFinished();
}
