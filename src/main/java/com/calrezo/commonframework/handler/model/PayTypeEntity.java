/*
 * Key and value strings naming a payment type. The accessors keep the lowercase spelling payvalue,
 * so bean-style tools see that property name.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description:支付类型
 */
public class PayTypeEntity {
    private String payKey;
    private String payvalue;


    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getPayvalue() {
        return payvalue;
    }

    public void setPayvalue(String payvalue) {
        this.payvalue = payvalue;
    }
}
