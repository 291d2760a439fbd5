/*
 * Process-wide registry mapping component names to ILoginHandler implementations, reached through
 * getInstance's holder-class singleton. requestComponentWithLogin succeeds at once for a handler
 * that is already logged in. Otherwise it POSTs for an access token, and HttpConnectionCbImp
 * finishes the login through that handler. requestLogout calls logout on every registered handler.
 * The token field is only stored and returned here.
 */
package com.calrezo.commonframework.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Request;
import com.cyvirel.baseframework.network.api.http.HttpConnection;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.interfaces.HttpConnectionCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginCenter {



    private static class LoginCenterHolder{
        private static volatile LoginCenter LOGIN_CENTER = new LoginCenter();
    }

    private Map<String,ILoginHandler> loginHandlerMap = new HashMap<String,ILoginHandler>();

    /**
     * 静态工厂方法
     * @return
     */
    public static LoginCenter getInstance(){return LoginCenterHolder.LOGIN_CENTER;}

    /**
     * 注册ILoginHandler实现类
     * @param componentName 组件名称
     * @param loginHandler loginHandler实现类
     */
    public void register(@NonNull String componentName,@NonNull ILoginHandler loginHandler){
        // Registering the same name again replaces the earlier handler.
        loginHandlerMap.put(componentName,loginHandler);
    }

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private static final String PATH_GET_ACCESS_TOKEN = "/portal/user/getAccessToken.do";
    // 获取token
    private static final int GET_ACCESS_TOKEN = 1;

    /**
     * 发起注销操作
     */
    public void requestLogout(){
        //遍历所有的loginHandler，执行登出
        Set<Map.Entry<String,ILoginHandler>> loginHandlers =loginHandlerMap.entrySet();
        for(Map.Entry<String,ILoginHandler> handlerEntry:loginHandlers){
            if (handlerEntry != null) {
                handlerEntry.getValue().logout();
            }
        }
    }

    /**
     * 发起注册某个组件的后台，请求登录
     * @param componentName 组件名称
     * @param loginFinishListener 处理登录结果
     */
    public void requestComponentWithLogin(String componentName,@NonNull OnLoginFinishListener loginFinishListener){
        // Passes an empty URL, so the default token path is used, and no extra params.
        this.requestComponentWithLogin(componentName, null, loginFinishListener, "");
    }

    public void requestComponentWithLogin(String componentName,HashMap<String, String> extraParams, @NonNull OnLoginFinishListener loginFinishListener, String getAccessTokenUrl) {
        // Unknown names and names mapped to null fail at once, before any network call.
        if(!loginHandlerMap.containsKey(componentName) || loginHandlerMap.get(componentName) == null){
            loginFinishListener.onLoginFailed();
            return;
        }

        ILoginHandler loginHandler = loginHandlerMap.get(componentName);

        if (loginHandler.hasLogin()) {
            loginFinishListener.onLoginSuccess();
        } else {
            // An empty or null getAccessTokenUrl falls back to PATH_GET_ACCESS_TOKEN; any other
            // value is used as the request path.
            String path = PATH_GET_ACCESS_TOKEN;
            if (!TextUtils.isEmpty(getAccessTokenUrl)) {
                path = getAccessTokenUrl;
            }
            this.getAccessToken(new HttpConnectionCbImp(loginHandler, loginFinishListener, extraParams), path);
        }

    }

    private void getAccessToken(HttpConnectionCallBack httpConnectionCallBack, String path) {
        HttpRequestModel requestModel = new HttpRequestModel(path);
        //不实现HttpConnection回调接口，自己在各个组件实现接口
        HttpConnection getAccessTokenCon = new HttpConnection(httpConnectionCallBack, requestModel);
        // The POST carries no parameters; GET_ACCESS_TOKEN is passed as the request code.
        Map<String, String> paramMap = new HashMap<>();
        getAccessTokenCon.request(GET_ACCESS_TOKEN, Request.Method.POST, path, paramMap);
    }

}
