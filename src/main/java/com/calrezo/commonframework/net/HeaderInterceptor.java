/*
 * Rewrites the headers of each OkHttp request that has a body, replacing them with a fresh set.
 * The set holds app, OS and device fields, network type, token, device and channel ids, JSON
 * headers when configured, and a signature over the form parameters with a timestamp. Requests
 * without a body pass through untouched.
 */
package com.calrezo.commonframework.net;

import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.encryption.IEncryptParams;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.EncryptParamsImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 头部注入拦截器
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * 请求参数时form表单 不是json格式
     */
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    /**
     * 默认参数
     */
    public static final String UAAPPNAME = "EAYWD_SELLER_ANDROID_";


    private String contentType;
    private Context context;
    private IEncryptParams iEncryptParams;

    /**
     * The context always comes from the application instance, so the interceptor does not depend
     * on any activity lifetime.
     */
    public HeaderInterceptor(String contentType) {
        this.contentType = contentType;
        this.context=AppInstanceUtils.INSTANCE;
    }


    @Override
    public Response intercept(@ParametersAreNonnullByDefault Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        // Body-less requests such as plain GETs get none of the injected headers, not even the
        // token.
        if (null == requestBody) {
            return chain.proceed(request);
        }

        // For any body that is not a FormBody, such as JSON, this map stays empty, so the
        // signature is computed over no parameters.
        Map<String, String> paramsMap = new HashMap<>();
        //获取请求参数
        if (requestBody instanceof FormBody) {//请求参数时Form类型
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                // Encoded names and values are signed, so the signature covers the URL-encoded
                // form; a repeated field name keeps only its last value in the HashMap.
                paramsMap.put(formBody.encodedName(i), formBody.encodedValue(i));
            }
        }

        // headers() replaces the whole header set, so any header the caller put on the request is
        // dropped.
        Request newRequest = request.newBuilder()
                .headers(Headers.of(getHeaders(paramsMap)))
                .build();

        return chain.proceed(newRequest);
    }


    private Map<String, String> getHeaders(Map<String, String> paramsMap) {
        Map<String, String> headers = getDefaultHeaders();

        // Only the exact string "application/json" adds these two headers; passing
        // CONTENT_TYPE_FORM adds no content headers here.
        if (!TextUtils.isEmpty(contentType) && contentType.equals("application/json")) {
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json; charset=UTF-8");

        }
        // The encryptor is created on the first request with a body and reused afterwards.
        if(iEncryptParams==null){
            iEncryptParams=new EncryptParamsImpl();
        }

        // CMT carries the encrypted value of the collected parameters and TM the timestamp the
        // encryptor reports.
        headers.put("CMT", iEncryptParams.encrypt(context,paramsMap));
        headers.put("TM", iEncryptParams.getTimestamp());

        return headers;

    }

    private Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The app name is the fixed prefix followed by the version name.
        headers.put("appname", UAAPPNAME + Platform.getVersionName(context));
        headers.put("OS", Platform.OS);
        headers.put("DVUA", Platform.DVUA);
        // NT, DVID and ChannelId are only sent when non-empty, whereas Token is always sent, even
        // if still empty.
        if (!TextUtils.isEmpty(Platform.getNetWorkTypeName(context))) {
            headers.put("NT", Platform.getNetWorkTypeName(context));
        }
        String token = LocalInfoControlCenter.INSTANCES.getToken();
        //防止token未同步到内存时，造成token缺失，所以在取的时候判断一次
        if (TextUtils.isEmpty(token)) {
            // The value read from preferences is copied into memory so later requests can skip
            // this read; an empty value leaves the fallback active.
            token = SharePreferenceUtils.getString(context, "token");
            LocalInfoControlCenter.INSTANCES.setToken(token);
        }
        headers.put("Token", token);
        if (!TextUtils.isEmpty(Platform.getEquipmentId(context))) {
            headers.put("DVID", Platform.getEquipmentId(context));
        }
        if (!TextUtils.isEmpty(Platform.getChannelId(context))) {
            headers.put("ChannelId", Platform.getChannelId(context));
        }
        return headers;
    }
}
