package zenvitor.com.xlianlibrary.Interface;

import zenvitor.com.xlianlibrary.BaseClass.BaseReq;
import zenvitor.com.xlianlibrary.BaseClass.BaseResp;

/**
 * Callback contract through which a third-party app receives requests from the XL app and the
 * results the XL app returns.
 */
public interface XLAPIEventHandler {
    // 接收来自XL App发送到第三方应用的请求
    void onReq(BaseReq req);
    //接收Xl返回的结果，第三方应用发送到XL App的请求，结束后，XL App会回应该结果给第三方应用
    void onResp(BaseResp resp);
}
