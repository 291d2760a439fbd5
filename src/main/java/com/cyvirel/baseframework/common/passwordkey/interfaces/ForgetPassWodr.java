/*
 * Single callback that PassDialog invokes when its forget-password text is tapped.
 */
package com.cyvirel.baseframework.common.passwordkey.interfaces;

/**
 * 用于忘记密码回调
 */
public interface ForgetPassWodr {
    void forgetPassWord();
}
