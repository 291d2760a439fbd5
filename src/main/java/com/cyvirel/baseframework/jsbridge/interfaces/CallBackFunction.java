/*
 * Carries a string reply; the bridge uses it in both directions.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

/**
 * 回调js中的函数
 */

public interface CallBackFunction {
	void onCallBack(String data);
}
