/*
 * Builds page URLs for web views. webUrl prefixes relative paths with the wap host from the
 * network layer's URL builder. addTokenUrl and addEnvUrl append the stored token and an env name
 * from LocalInfoControlCenter when the URL lacks them. Both add methods return an empty string for
 * empty input or when any step throws.
 */
package com.calrezo.commonframework.common.base.util;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.Constants;

import java.net.URL;
import java.util.Set;

public enum WebViewUtils {
    INSTANCES;

    public static final String TOKEN = "token";

    public static final String ENV = "env";


    private String httpPrefix = "http://";
    private String httpsPrefix = "https://";

    public String webUrl(String url){
        String fullUrl = url;
        // 若 加载的web 拼接域名
        if(!url.contains(httpPrefix) && !url.contains(httpsPrefix)){
            IUrlBuilder iUrlBuilder=NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();
            String wapHost=iUrlBuilder.getTargetHost(ApiConstants.HOST_WAP_KEY);
            fullUrl = wapHost+fullUrl;
        }

        return fullUrl;
    }

    /**
     * 加挂token参数
     */
    public String addTokenUrl(String target) {
        try {
            String token = LocalInfoControlCenter.INSTANCES.getToken();
            if (TextUtils.isEmpty(target)) {
                target = "";
            } else {
                Uri uri = Uri.parse(target);
                // Appends only when the token parameter is absent or empty, so an existing token
                // is kept. The separator depends on whether any query parameter exists: "p?a=1"
                // becomes "p?a=1&token=T".
                if (TextUtils.isEmpty(uri.getQueryParameter(TOKEN))) {
                    Set<String> paramsSet = uri.getQueryParameterNames();
                    String s = paramsSet.size() == 0 ? "?" : "&";
                    StringBuilder sb = new StringBuilder(target).append(s + TOKEN + "=" + token);
                    target = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            target = "";
        }

        return target;
    }

    /**
     * 加挂env参数
     */
    public String addEnvUrl(String target) {
        try {
            if (TextUtils.isEmpty(target)) {
                target = "";
            } else {
                String temporaryTarget = target.replaceAll("#", "");
                URL url = new URL(temporaryTarget);
                String query = url.getQuery();
                if (TextUtils.isEmpty(query) || !query.contains(ENV + "=")) {
                    String s = TextUtils.isEmpty(url.getQuery()) ? "?" : "&";
                    StringBuilder sb = new StringBuilder(target).append(s + ENV + "=" + envName());
                    target = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            target = "";
        }

        return target;
    }


    /**
     * 环境信息  0  -test  1  - dev  2  -idc    3  -pre
     */
    public String envName(){
        String result;
        // Maps the code stored through LocalInfoControlCenter.setEnv to the env parameter value; a
        // code matching none of the four constants falls back to "test".
        switch (LocalInfoControlCenter.INSTANCES.getEnv()){
            case Constants.Http.Environment.Command.TEST_ENV:
                result = "test";
                break;
            case Constants.Http.Environment.Command.DEV_HOST:
                result = "dev";
                break;
            case Constants.Http.Environment.Command.NORMAL_ENV:
                result = "idc";
                break;
            case Constants.Http.Environment.Command.PREPARED_ENV:
                result = "pre";
                break;
            default:
                result = "test";
                break;
        }

        return result;
    }

}
