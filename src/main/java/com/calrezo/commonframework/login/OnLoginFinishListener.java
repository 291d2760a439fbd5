package com.calrezo.commonframework.login;

/**
 * 请求组件登录返回处理接口
 */

public interface OnLoginFinishListener {
    /**
     * 登录成功回调
     */
    public void onLoginSuccess();

    /**
     * 登录失败回调
     */
    public void onLoginFailed();

    /**
     * 取消登录
     */
    public void onLoginCancel();
}
