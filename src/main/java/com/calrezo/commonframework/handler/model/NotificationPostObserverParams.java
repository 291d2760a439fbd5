/*
 * Post request for a notification: its name and a user-info string, plus the inherited auxiliary
 * and bridge context.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 发送通知信息Model
 */
public class NotificationPostObserverParams extends NotificationObserverParams {
    /**
     * 通知的名字
     */
    private String name;
    private String userInfo;

    public NotificationPostObserverParams(String name, String userInfo) {
        this.name = name;
        this.userInfo = userInfo;
    }

    public NotificationPostObserverParams() {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getName() {

        return name;
    }

    @Override
    public String toString() {
        // Prints only the name and user info. For example, "refresh" and "{}" give
        // name:refresh----userInfo:{}.
        return "name:" + name + "----userInfo:" + userInfo;
    }
}
