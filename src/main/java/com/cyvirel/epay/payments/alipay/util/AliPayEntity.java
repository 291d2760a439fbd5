/*
 * Holds the order values AliPay copies into biz_content and notify_url; any may be null.
 */
package com.cyvirel.epay.payments.alipay.util;

/**
 * <p>阿里支付负载.</p>
 */
public class AliPayEntity {
    public String totalFee;
    public String name;
    public String brief;
    public String disableChannels;
    public String notifyUrl;
    public String tradeNo;
}
