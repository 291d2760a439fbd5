/*
 * Observer registration request: a notification name plus the handler name and handler API name to
 * call back. It is layered on the auxiliary and bridge context inherited from
 * NotificationObserverParams. It can be built with all three values at once, or built empty and
 * then filled through setters.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 注册观察者的Model
 */
public class NotificationAddObserverParams extends NotificationObserverParams {
    /**
     * 通知的名字
     */
    private String name;

    /**
     * 回调注册时的HandlerName
     */
    private String callbackHandlerName;
    /**
     * 回调注册时的HandlerApiName
     */
    private String callbackHandlerApiName;

    /**
     * Sets only the three fields declared here. The inherited auxiliary and bridge parameters stay
     * null until their setters run.
     */
    public NotificationAddObserverParams(String name, String callbackHandlerName,
                                         String callbackHandlerApiName) {
        this.name = name;
        this.callbackHandlerName = callbackHandlerName;
        this.callbackHandlerApiName = callbackHandlerApiName;
    }

    public NotificationAddObserverParams() {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCallbackHandlerName(String callbackHandlerName) {
        this.callbackHandlerName = callbackHandlerName;
    }

    public void setCallbackHandlerApiName(String callbackHandlerApiName) {
        this.callbackHandlerApiName = callbackHandlerApiName;
    }

    public String getName() {
        return name;
    }

    public String getCallbackHandlerName() {
        return callbackHandlerName;
    }

    public String getCallbackHandlerApiName() {
        return callbackHandlerApiName;
    }

    /**
     * Prints only the three fields declared here. For example, name "login", handler "h" and API
     * "a" give name:login----callbackHandlerName:h-----callbackHandlerApiName:a.
     */
    @Override
    public String toString() {
        return "name:" + name + "----callbackHandlerName:" + callbackHandlerName
                + "-----callbackHandlerApiName:" + callbackHandlerApiName;
    }
}
