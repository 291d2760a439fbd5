package com.calrezo.commonframework.common.updateManager.cloudUpdate;

import com.cyvirel.offline.weboffline.net.WebResponse;

/**
 * The web-cloud server's reply: the same envelope as the web resource server's, which this
 * singleton's creator parses (getResponseCls).
 */
public class WebCloudResponse<T> extends WebResponse<T> {
}
