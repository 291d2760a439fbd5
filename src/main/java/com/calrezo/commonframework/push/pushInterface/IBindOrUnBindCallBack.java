/*
 * Receives the outcome of a push client id bind or unbind request.
 */
package com.calrezo.commonframework.push.pushInterface;

public interface IBindOrUnBindCallBack {
	public void bindCallBack(boolean success);
	public void unBindCallBack(boolean success);
}
