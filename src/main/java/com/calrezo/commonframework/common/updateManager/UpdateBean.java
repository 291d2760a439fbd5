/*
 * The fields have getters but no setters, so only reflection-based parsing fills them. needUpgrade
 * is a string, so readers must compare against "1", not 1.
 */
package com.calrezo.commonframework.common.updateManager;

/**
 * 版本更新接口 /portal/client/upgrade.do 返回的内容
 */
public class UpdateBean {
    /**
     * 0 不需要, 1 强制更新, 2 弹出更新
     */
    private String needUpgrade;
    /**
     * 更新说明
     */
    private String msg;
    /**
     * 新版本下载地址
     */
    private String newUrl;

    public String getNeedUpgrade() {
        return needUpgrade;
    }

    public String getMsg() {
        return msg;
    }

    public String getNewUrl() {
        return newUrl;
    }
}
