package com.calrezo.commonframework.common.updateManager.cloudUpdate;

import com.cyvirel.offline.weboffline.net.WebResponse;

/**
 * 云端接口的返回，与 WebCloudRetrofitSingleton 的返回类型 WebResponse 相同
 */
public class WebCloudResponse<T> extends WebResponse<T> {
}
