/*
 * Carries one push message as Serializable data: title, text, sound file name, and the business
 * payload both as raw JSON text and as a parsed model.
 */
package com.calrezo.commonframework.push.model;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushMessage implements Serializable {
    private String msgTitle;
    private String msgContent;
    /**
     * 提示音文件名
     */
    private String sound;
    /**
     * 业务数据，JSON 文本
     */
    private String businessContentStr;

    /**
     * Starts null and is set only through its setter; nothing here keeps it in step with
     * businessContentStr.
     */
    private BusinessContentModel businessContentModel;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getSound() {
        return sound;
    }

    public String getBusinessContentStr() {
        return businessContentStr;
    }

    public BusinessContentModel getBusinessContentModel() {
        return businessContentModel;
    }

    public void setBusinessContentModel(BusinessContentModel businessContentModel) {
        this.businessContentModel = businessContentModel;
    }
}
