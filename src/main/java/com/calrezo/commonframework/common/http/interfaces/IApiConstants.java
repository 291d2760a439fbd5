package com.calrezo.commonframework.common.http.interfaces;

/**
* 接口别名对比
*/

public interface IApiConstants {
    /**
     * 获取接口别名
     * @return
     */
    String alias();

    /**
     * 检测是否包含
     * @return
     */
    boolean containTargetUrl(String url);
}
