/*
 * Adds only the name field to what NotificationObserverParams already carries, as a plain string
 * with a getter and setter.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 移除观察者的Model
 */
public class NotificationRemoveObserverParams extends NotificationObserverParams {
    /**
     * 通知的名字
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
