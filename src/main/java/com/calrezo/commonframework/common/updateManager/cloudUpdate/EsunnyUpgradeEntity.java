/*
 * Reply body of the upgrade query with the download address, version, notes, app id and mode; it
 * is Serializable so it can travel as an Intent extra.
 */
package com.calrezo.commonframework.common.updateManager.cloudUpdate;

import java.io.Serializable;

public class EsunnyUpgradeEntity implements Serializable {

    private static final long serialVersionUID = 3644432415221573679L;
    /**
     * 更新路径
     */
    public String url;
    /**
     * 版本号
     */
    public String version;
    /**
     * 更新内容
     */
    public String content;

    /**
     * appid
     */
    public String appid;

    /**
     * 更新模式
     */
    public String mode;
}
