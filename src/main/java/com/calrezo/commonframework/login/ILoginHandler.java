package com.calrezo.commonframework.login;

import java.util.HashMap;

/**
 * 组件需要实现登录处理器接口
 */

public interface ILoginHandler {
    /**
     * 组件去登陆
     *
     * @param oAuthToken             token值
     * @param onOAuthFinishListener  登录结果
     */
    void login(OAuthToken oAuthToken, IOAuthFinishListener onOAuthFinishListener);

    /**
     * 组件去登陆
     * @param oAuthToken
     * @param extraParams
     * @param onOAuthFinishListener
     */
    void login(OAuthToken oAuthToken, HashMap<String, String> extraParams, IOAuthFinishListener onOAuthFinishListener);

    /**
     * 组件去登陆
     * @param oAuthToken 登录需要的token
     * @param sdkConfig
     * @param extraParams 登录需要的其他参数
     * @param onOAuthFinishListener 登录结果接口
     */
    void login(OAuthToken oAuthToken, int sdkConfig, HashMap<String, String> extraParams, IOAuthFinishListener onOAuthFinishListener);

    /**
     * 是否已经登录过
     *
     * @return
     */
    boolean hasLogin();

    /**
     * 登出
     */
    void logout();
}
