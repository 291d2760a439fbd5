/*
 * Payment request from a page, pairing the payment parameters with the chosen payment type. Both
 * stay null until set.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: H5支付Param
 */
public class PayHandlerParam {
    private PayParamInfoEntity payParams;
    private PayTypeEntity payType;

    public PayParamInfoEntity getPayParams() {
        return payParams;
    }

    public void setPayParams(PayParamInfoEntity payParams) {
        this.payParams = payParams;
    }

    public PayTypeEntity getPayType() {
        return payType;
    }

    public void setPayType(PayTypeEntity payType) {
        this.payType = payType;
    }

}
