/*
 * Contract for a password input widget: set and read its text, clear it, choose a PasswordType,
 * switch the characters between shown and masked, and register a GridPasswordView change listener.
 */
package com.cyvirel.baseframework.common.passwordkey.view;

interface PasswordView {

    /**
     * 设置密码输入事件精灵
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 设置输入框类型
     *
     * @param mPasswordType
     */
    void setPasswordType(PasswordType mPasswordType);

    /**
     * 清除密码
     */
    void clearPassword();

    /**
     * 显示/隐藏密码
     */
    void togglePasswordVisibility();

    /**
     * 通过改变密码框字体从而显示/隐藏输入密码
     */
    void setPasswordVisibility(boolean visible);

    /**
     * 设置密码
     */
    void setPassword(String strPass);

    /**
     * 获取密码内容
     */
    String getPassWord();
}
