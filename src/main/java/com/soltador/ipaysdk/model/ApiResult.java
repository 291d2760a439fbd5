/*
 * Holds one service response whose success flag, message and data are set once in the constructor
 * and then only read. Data is an untyped Object that callers must cast.
 */
package com.soltador.ipaysdk.model;

/**
 * 支付服务接口的返回: 成功时带数据, 失败时带提示
 */
public class ApiResult {
    private boolean success;
    private String message;
    private Object data;

    public ApiResult(boolean success, String message, Object data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
