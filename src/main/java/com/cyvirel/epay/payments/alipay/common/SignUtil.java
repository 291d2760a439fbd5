/*
 * Signs text with an RSA private key. The key string is Base64-decoded as a PKCS#8 key, the
 * content's UTF-8 bytes are signed with SHA256WithRSA or SHA1WithRSA, and the signature is
 * returned Base64-encoded. Any failure is printed and makes the method return null.
 */
package com.cyvirel.epay.payments.alipay.common;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtil {

    /**
     * 签名算法
     */
    private static String getSignAlgorithm(boolean sha256) {
        String algorithm;
        if (sha256) {
            algorithm = "SHA256WithRSA";
        } else {
            algorithm = "SHA1WithRSA";
        }
        return algorithm;
    }


    public static String sign(String content, String privateKey, boolean sha256) {
        String signedStr = null;
        try {
            PKCS8EncodedKeySpec priPKCS8;

            // If Base64.decode returns null for bad key text, constructing the spec throws, and
            // the catch block leads to a null result.
            priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));

            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(getSignAlgorithm(sha256));

            signature.initSign(priKey);
            // A null content throws here, and that exception is also caught, giving null.
            signature.update(content.getBytes("UTF-8"));

            byte[] signed = signature.sign();

            signedStr = Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signedStr;
    }
}
