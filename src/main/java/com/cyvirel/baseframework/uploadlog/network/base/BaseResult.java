package com.cyvirel.baseframework.uploadlog.network.base;

/**
 * The log server's reply: code 0 means the batch was taken; msg tells why not; data is the
 * payload.
 */
public class BaseResult<T> {
    public static final int SUCCESS = 0;

    /**
     * A reply without a code field leaves this at 0, which counts as success.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
