/*
 * Checks SignUtil.sign against the JDK's own verifier. A fresh 2048-bit RSA pair is made and its
 * private key is Base64-encoded, then each signature is verified with the matching public key.
 * Bytes that are not a key give null instead of a signature.
 */
package com.cyvirel.epay.payments.alipay.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

public class SignUtilTest {

    /**
     * Decodes the signature with java.util.Base64 rather than the project's encoder. The content
     * is verified as UTF-8 bytes, so the Chinese subject must be signed the same way to pass.
     */
    private static boolean verifies(String algorithm, KeyPair pair, String content, String sign) throws Exception {
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(pair.getPublic());
        verifier.update(content.getBytes("UTF-8"));
        return verifier.verify(java.util.Base64.getDecoder().decode(sign));
    }

    @Test
    public void rsa2SignsWithSha256AndRsaWithSha1() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64.encode(pair.getPrivate().getEncoded());
        String content = "app_id=2021&biz_content={\"subject\":\"订单\"}&charset=utf-8";

        // true selects SHA256withRSA and false SHA1withRSA, both over the same content and key.
        assertTrue(verifies("SHA256withRSA", pair, content, SignUtil.sign(content, key, true)));
        assertTrue(verifies("SHA1withRSA", pair, content, SignUtil.sign(content, key, false)));
    }

    @Test
    public void aKeyThatIsNotPkcs8GivesNoSignature() {
        assertNull(SignUtil.sign("a=b", Base64.encode("not a key".getBytes()), true));
    }
}
