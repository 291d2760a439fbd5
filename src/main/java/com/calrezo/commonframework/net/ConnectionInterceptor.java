package com.calrezo.commonframework.net;

import android.support.annotation.NonNull;

import com.ea.net.utils.NetWorkUtils;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.calrezo.commonframework.net.exception.NoConnectionException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectionInterceptor implements Interceptor{
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The check runs before the request is sent, so an offline device fails without touching
        // the chain.
        if (!NetWorkUtils.isConnected(AppInstanceUtils.INSTANCE)) {
            throw new NoConnectionException();
        } else {
            Request request = chain.request();
            return chain.proceed(request);
        }
    }
}
