/*
 * Single-method callback meant to be invoked when a web view has finished loading.
 */
package com.calrezo.commonframework.common.base.vm.interfaces;

public interface OnWebViewLoadFinishListener {
    void onLoadFinish();
}
