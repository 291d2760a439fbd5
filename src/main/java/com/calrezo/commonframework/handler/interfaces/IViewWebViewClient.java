/*
 * Two-method callback for showing and hiding a progress bar.
 */
package com.calrezo.commonframework.handler.interfaces;

/**
 * Description:顶部loading 的显示隐藏
 */
public interface IViewWebViewClient {
    void showProgressBar();
    void hideProgressBar();
}
