/*
 * HTTP callback for the access-token request started by LoginCenter. A response whose header state
 * is 0 carries the token. In one configuration the token JSON and a stored phone value are handed
 * to another installed app through its launch intent. Otherwise the token is parsed into an
 * OAuthToken and passed to the ILoginHandler, whose result is relayed to the
 * OnLoginFinishListener. Any other state, and any network failure, reports login failure.
 */
package com.calrezo.commonframework.login;

import android.content.Intent;
import android.widget.Toast;

import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.interfaces.HttpConnectionCallBack;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.android.volley.VolleyError;
import com.calrezo.commonframework.common.base.YSConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class HttpConnectionCbImp implements HttpConnectionCallBack {
    private ILoginHandler loginHandler;
    //登录是否成功监听
    private OnLoginFinishListener onLoginFinishListener;
    //被请求的组件login时候需要用的参数
    private HashMap<String, String> extraParams;

    public HttpConnectionCbImp(ILoginHandler loginHandler, OnLoginFinishListener onLoginFinishListener) {
        this.loginHandler = loginHandler;
        this.onLoginFinishListener = onLoginFinishListener;
    }

    public HttpConnectionCbImp(ILoginHandler loginHandler, OnLoginFinishListener onLoginFinishListener, HashMap<String, String> extraParams) {
        this.loginHandler = loginHandler;
        this.onLoginFinishListener = onLoginFinishListener;
        this.extraParams = extraParams;
    }

    @Override
    public void onSuccess(int requestCode, JSONObject jsonObject, HeaderModel headerModel, HttpRequestModel httpRequestModel) {
        if (headerModel.getState() == 0) {//得到token
            OAuthToken oAuthToken = JsonUtils.parseJson(jsonObject.toString(), OAuthToken.class);
            //非云商应用时，跳转到云商APP登录
            if (!YSConfig.install().getYunShang()) {
                Intent intent = ActivityManager.INSTANCE.getCurrentActivity().getPackageManager().getLaunchIntentForPackage("com.cyvirel.eays");
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity.
                if (intent != null) {
                    String phone=SharePreferenceUtils.getString(ActivityManager.INSTANCE.getCurrentActivity(), "phone_key");
                    intent.putExtra("oAuthToken", jsonObject.toString());
                    intent.putExtra("phone", phone);
                    ActivityManager.INSTANCE.getCurrentActivity().startActivity(intent);
                } else {
                    //没有安装应用
                    Toast.makeText(ActivityManager.INSTANCE.getCurrentActivity(), "请您先下载星链云商APP", Toast.LENGTH_LONG).show();
                    onLoginFinishListener.onLoginFailed();
                }
            } else {
                loginHandler.login(oAuthToken, extraParams, new IOAuthFinishListener() {
                    @Override
                    public void onOAuthSuccess() {
                        onLoginFinishListener.onLoginSuccess();
                    }

                    @Override
                    public void onOAuthFailed() {
                        onLoginFinishListener.onLoginFailed();
                    }
                });
            }
        } else {
            onLoginFinishListener.onLoginFailed();
        }
    }

    @Override
    public void onFailure(VolleyError volleyError, HttpRequestModel httpRequestModel) {
        onLoginFinishListener.onLoginFailed();
    }
}
