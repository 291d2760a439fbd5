// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.response;

import com.ea.net.exception.EmptyException;
import com.ea.net.exception.ServerException;
import com.ea.net.utils.LogUtils;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import io.reactivex.subscribers.DefaultSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber base: errors are handed on to onError(code, message), a server error with the
 * server's own code and message.
 */
public abstract class EADefaultSubscriber<T> extends DefaultSubscriber<T> {
    /** 响应或内容为空 */
    public static final int ERROR_EMPTY = -10001;
    /** 解析失败 */
    public static final int ERROR_PARSE = -10002;
    /** 通信异常 */
    public static final int ERROR_NETWORK = -10004;
    /** 未知错误 */
    public static final int ERROR_UNKNOWN = -10005;

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof ServerException) {
            IResponse response = ((ServerException) t).getResponse();
            onError(response.getCode(), response.getMessage());
        } else if (t instanceof EmptyException) {
            onError(ERROR_EMPTY, t.getMessage());
        } else if (t instanceof JsonParseException || t instanceof MalformedJsonException) {
            onError(ERROR_PARSE, t.getMessage());
        } else if (t instanceof IOException || t instanceof HttpException) {
            onError(ERROR_NETWORK, t.getMessage());
        } else {
            onError(ERROR_UNKNOWN, t == null ? null : t.getMessage());
        }
    }

    public void onError(int code, String message) {
        LogUtils.e(code + " " + message);
    }

    @Override
    public void onComplete() {
    }
}
