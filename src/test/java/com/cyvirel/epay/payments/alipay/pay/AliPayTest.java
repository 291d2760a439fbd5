/*
 * Drives AliPay end to end under Robolectric. A builder wires an activity, a recording callback
 * and a key provider; pay() signs the order, and the outcome arrives as a callback event. Outcomes
 * from background work are awaited by polling while idling the main looper, which runs callbacks
 * posted there. A missing app id or missing keys make pay() throw IllegalArgumentException before
 * any callback.
 */
package com.cyvirel.epay.payments.alipay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.payments.alipay.common.Base64;
import com.cyvirel.epay.payments.alipay.util.AliPayEntity;
import com.cyvirel.epay.provider.IAliPayDataProvider;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {

    /** The test's own keys: an app id and the private keys it generates; decode returns them as they are. */
    static class TestKeys implements IAliPayDataProvider {
        /**
         * Plain values: decode returns its input, so the keys reach AliPay exactly as generated.
         */
        final String appId, rsa, rsa2;
        TestKeys(String appId, String rsa, String rsa2) { this.appId = appId; this.rsa = rsa; this.rsa2 = rsa2; }
        public String encode(String input) { return input; }
        public String decode(String input) { return input; }
        public String getAliAppId() { return appId; }
        public String getRsaPrivate() { return rsa; }
        public String getRsa2Private() { return rsa2; }
    }

    /**
     * Each callback appends "kind code", so a whole sequence can be compared as one string, for
     * example "[error 0]".
     */
    private final List<String> events = new ArrayList<>();
    private final IPayCallback recorder = new IPayCallback() {
        public void onPaySuccess(int payMethod, Object addition) { events.add("success " + payMethod); }
        public void onPayError(int errorCode, String message) { events.add("error " + errorCode); }
        public void onPayCancel(int payMethod) { events.add("cancel " + payMethod); }
    };

    private AliPay aliPay(TestKeys keys) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new AliPay.AliPayBuilder().setActivity(activity).setCallback(recorder).setDataProvider(keys).build();
    }

    /**
     * Gives the Base64 of the PKCS#8 encoding of a fresh 2048-bit RSA private key, using the
     * project's encoder.
     */
    private static String newKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return Base64.encode(generator.generateKeyPair().getPrivate().getEncoded());
    }

    @Test
    public void aSignedRsa2OrderRunsPayTaskWhichAnswersUnpaid() throws Exception {
        AliPayEntity entity = new AliPayEntity();
        entity.totalFee = "0.01";
        entity.name = "订单\"1\"";
        entity.brief = "商品";
        entity.notifyUrl = "http://127.0.0.1:1/notify";
        entity.tradeNo = "T20261212";
        // Only the RSA2 key is set; the RSA key is empty.
        aliPay(new TestKeys("2021000000000001", "", newKey())).pay(entity);

        // Polls at most 250 times 20 ms, about five seconds, and stops at the first event. Idling
        // the main looper delivers results posted to it.
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one event is expected: an error with code 0, and no success or cancel.
        assertEquals("[error 0]", events.toString());
    }

    @Test
    public void anOrderWithoutNotifyUrlPaysAndAKeyThatCannotSignIsReported() throws Exception {
        // An empty entity, with no notify URL or fee, still reaches the pay task and is answered
        // with error 0.
        aliPay(new TestKeys("2021000000000001", "", newKey())).pay(new AliPayEntity());
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[error 0]", events.toString());

        events.clear();
        // A key that cannot sign fails while signing. The error is asserted with no waiting, so it
        // is reported inside pay() itself.
        aliPay(new TestKeys("2021000000000001", "", Base64.encode("not a key".getBytes()))).pay(new AliPayEntity());
        assertEquals("[error 0]", events.toString());
    }

    @Test
    public void anAppIdAndOneKeyAreNeeded() throws Exception {
        try {
            // Both keys are empty here.
            aliPay(new TestKeys("2021000000000001", "", "")).pay(new AliPayEntity());
            fail("no key accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The app id is empty while the RSA key is set.
            aliPay(new TestKeys("", newKey(), "")).pay(new AliPayEntity());
            fail("no app id accepted");
        } catch (IllegalArgumentException expected) {
        }
        // Neither rejection reaches the callback.
        assertEquals("[]", events.toString());
    }
}
