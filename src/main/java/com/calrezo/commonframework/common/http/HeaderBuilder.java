/*
 * Builds HTTP request headers. getDefaultHeaders supplies app name, OS, device, network, token,
 * device id and channel fields. getHeaders adds JSON accept and content-type headers when asked,
 * plus a CMT value from IEncryptParams.encrypt over the request parameters and the TM timestamp
 * from the same encryptor. The encryptor is created lazily as EncryptParamsImpl unless one was set
 * beforehand.
 */
package com.calrezo.commonframework.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.encryption.IEncryptParams;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.network.api.interfaces.builder.IHeaderBuilder;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

import java.util.HashMap;
import java.util.Map;

public class HeaderBuilder implements IHeaderBuilder {
    // appname 请求头前缀，后接版本名
    public static final String UAAPPNAME = "EAYWD_SELLER_ANDROID_";

    private Context context;
    /**
     * Set through setEncryptParams or created by the first getHeaders call; once an encryptor is
     * present, the lazy default never replaces it.
     */
    private IEncryptParams iEncryptParams;

    public HeaderBuilder(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders(String contentType, Map<String, String> map) {
        Map<String, String> headers = getDefaultHeaders();
        //对json类型请求数据进行校验Type
        if (!TextUtils.isEmpty(contentType)) {
            // Exact match only: passing "application/json; charset=UTF-8" as contentType would not
            // add these headers.
            if (contentType.equals(Constants.Http.ContentType.CONTENT_TYPE_JSON)) {
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
            }
        }
        if (iEncryptParams == null) {
            iEncryptParams = new EncryptParamsImpl();
        }
        headers.put("CMT", iEncryptParams.encrypt(context, map));
        headers.put("TM", iEncryptParams.getTimestamp());
        return headers;
    }

    public void setEncryptParams(IEncryptParams iEncryptParams) {
        this.iEncryptParams = iEncryptParams;
    }

    @Override
    public Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appname", UAAPPNAME + Platform.getVersionName(context));
        headers.put("OS", Platform.OS);
        headers.put("DVUA", Platform.DVUA);
        // NT, DVID and ChannelId are added only when Platform returns a non-empty value for them.
        if (!TextUtils.isEmpty(Platform.getNetWorkTypeName(context))) {
            headers.put("NT", Platform.getNetWorkTypeName(context));
        }
        // Uses the in-memory token first; when it is empty, loads the stored "token" preference
        // and caches it back, so later calls skip the preference read. The Token header is set
        // even when both sources are empty.
        String token = LocalInfoControlCenter.INSTANCES.getToken();
        if (TextUtils.isEmpty(token)) {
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
