/*
 * Carries image ids and data back to the page; each image call fills only the fields that its
 * answer needs.
 */
package com.cyvirel.baseframework.jsbridge.bean;

import java.util.List;

public class ImageIdBean {

    /**
     * 选择图片接口
     */
    public List<String> localIds;

    /**
     * 上传图片接口
     */
    public String serverId;

    /**
     * 下载图片接口
     */
    public String localId;

    /**
     * 根据localId返回本地图片
     */
    public String localData;

    /**
     * 上传图片返回业务materialId
     */
    public String materialId;

}
