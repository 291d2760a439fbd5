package com.cyvirel.baseframework.logincenter;

import android.content.Context;

/**
 * 登录中心
 */
public interface ILoginCenter {

    /**
     * 登录中心初始化
     *
     * @param context
     */
    void init(Context context);

    /**
     * @return IUser 用户基本信息
     */
    IUser getUser();

    /**
     * 设置用户基本信息
     *
     * @param user
     */
    void setUser(IUser user);

    /**
     * @return 当前是否登录
     */
    boolean hasLogin();

    /**
     * 清除当前登录用户
     */
    void logout();
}
