package com.cyvirel.baseframework.logincenter;

/**
 * 基本用户
 */
public interface IUser {
    /**
     * @return token值
     */
    String getToken();

    /**
     * @return IUserInfo 用户信息
     */
    IUserInfo getUserInfo();

}
