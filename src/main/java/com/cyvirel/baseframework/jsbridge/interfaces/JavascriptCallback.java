/*
 * Receives the string result of a script run through IUpdatePresenter.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

/**
 * 功能描述：JavaScript回调接口
 *
 */
public interface JavascriptCallback {

	void onReceiveValue(String value);
}
