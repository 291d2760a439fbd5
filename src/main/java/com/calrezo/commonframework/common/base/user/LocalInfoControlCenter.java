/*
 * Process-wide singleton holding the app Context, an environment code and the login token. The
 * token is cached in memory and backed by shared preferences under the key "token", so init or
 * setContext must run before the token is read or written.
 */
package com.calrezo.commonframework.common.base.user;

import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;

public enum  LocalInfoControlCenter {

    INSTANCES;

    private static final String TOKEN = "token";

    private Context context;

    public void init(Context context){
        this.context = context;
    }

    /**
     * 环境信息  0  -test  1  - dev  2  -idc    3  -pre
     */
    private int env;

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    private String token = null;

    public String getToken() {

        // An empty cache, including one left by setToken with an empty value, makes each call read
        // preferences again.
        if(TextUtils.isEmpty(token)){
            token = SharePreferenceUtils.getString(context, TOKEN);
        }

        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SharePreferenceUtils.setValue(context, TOKEN, token);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
