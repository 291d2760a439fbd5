/*
 * Holds the payment values a page passes in: prepayId, a message with its signature,
 * itrusHexEncry, a token, a merchant number and a mobile number. Every value is a plain string
 * with no validation or defaults, so any of them may be null or empty. This bean only stores them
 * and neither computes nor checks the signature.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: H5支付参数
 */
public class PayParamInfoEntity {
    private String prepayId;
    private String message;
    private String signature;
    private String itrusHexEncry;
    private String token;
    /**
     * The underscore is kept in the field name, and the accessors follow it as getMerchant_number
     * and setMerchant_number.
     */
    private String merchant_number;
    private String mobileNo;

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getItrusHexEncry() {
        return itrusHexEncry;
    }

    public void setItrusHexEncry(String itrusHexEncry) {
        this.itrusHexEncry = itrusHexEncry;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMerchant_number() {
        return merchant_number;
    }

    public void setMerchant_number(String merchant_number) {
        this.merchant_number = merchant_number;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
