/*
 * Gson model of a push message's business payload, whose JSON key "tc" is read into a
 * TargetCondition.
 */
package com.calrezo.commonframework.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送消息 业务数据 模型
 */
public class BusinessContentModel implements Serializable {
    @SerializedName("tc")
    private TargetCondition targetCondition;

    public TargetCondition getTargetCondition() {
        return targetCondition;
    }

    public void setTargetCondition(TargetCondition targetCondition) {
        this.targetCondition = targetCondition;
    }
}
