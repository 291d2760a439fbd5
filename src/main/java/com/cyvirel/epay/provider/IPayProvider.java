/*
 * Base of every payment data provider, with a string encode and decode pair.
 */
package com.cyvirel.epay.provider;

/**
 * 支付密钥数据的编码与解码
 */
public interface IPayProvider {

    String encode(String input);

    String decode(String input);
}
