/*
 * Stub ILoginHandler that never reports being logged in, so LoginCenter always requests a token
 * for it. Only the two-argument login does anything, and all it does is show a toast. None of its
 * login methods calls the listener.
 */
package com.calrezo.commonframework.login;

import com.cyvirel.baseframework.common.view.MyToast;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

import java.util.HashMap;

public class LoginTest implements ILoginHandler {

    @Override
    public void login(OAuthToken oAuthToken, IOAuthFinishListener onOAuthFinishListener) {
        MyToast.show(LocalInfoControlCenter.INSTANCES.getContext(), "组件开始登录啦！");
    }

    @Override
    public void login(OAuthToken oAuthToken, HashMap<String, String> extraParams, IOAuthFinishListener onOAuthFinishListener) {

    }

    @Override
    public void login(OAuthToken oAuthToken, int sdkConfig, HashMap<String, String> extraParams, IOAuthFinishListener onOAuthFinishListener) {
    }

    @Override
    public boolean hasLogin() {
        return false;
    }

    @Override
    public void logout() {

    }
}
