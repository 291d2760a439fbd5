/*
 * Envelope the handlers serialise into each bridge answer; state 0 means success and -1 failure.
 */
package com.cyvirel.baseframework.jsbridge.bean;

public class JSCallbackBean<T> {

    /**
     * 状态码
     */
    public int state;

    /**
     * 提示信息
     */
    public String msg = "ok";

    /**
     * 响应数据
     */
    public T data;


}
