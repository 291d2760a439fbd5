/*
 * Tests EAPay's three payment routes under Robolectric, with a WebView shadow that keeps what is
 * posted to the cashier page. Each test starts from a fresh activity, a Recorder callback and an
 * EAPay built with TestKeys, which serves all three provider interfaces with plain values. The
 * WeChat test installs a fake WeChat package, checks the MD5 sign of the request sent to it, and
 * replays PayResp answers through the SDK's own channel into WxPayCallbackActivity. The xlPay
 * tests check the posted order and the return URL that reaches XlPayCallbackActivity, and that
 * refused orders start nothing. Results are compared as the Recorder's ordered event strings.
 */
package com.cyvirel.epay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.payments.wxpay.callback.WxPayCallbackActivity;
import com.cyvirel.epay.payments.xlpay.callback.XlPayCallbackActivity;
import com.cyvirel.epay.provider.ISoltadorPayDataProvider;
import com.cyvirel.epay.provider.IWxPayDataProvider;
import com.cyvirel.epay.provider.IXlPayDataProvider;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import zenvitor.com.xlianlibrary.XLManager.ShowWebView;
import zenvitor.com.xlianlibrary.XLManager.XLKeys;
import zenvitor.com.xlianlibrary.model.Order;

/**
 * Config installs PostingWebView for every WebView created in these tests, including the one
 * inside the cashier activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EAPayTest.PostingWebView.class)
public class EAPayTest {

    /** Records what the cashier page is posted, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Read by the test after Shadow.extract; both stay null until postUrl is called.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // Decoded with the default charset; the posted form here is plain ASCII.
            postedData = new String(postData);
        }
    }

    /** The test's own key provider: plain test values, decode returns them as they are. */
    static class TestKeys implements IWxPayDataProvider, IXlPayDataProvider, ISoltadorPayDataProvider {
        /**
         * Encoding and decoding leave values unchanged, so the keys below reach the payment code
         * as written.
         */
        public String encode(String input) { return input; }
        public String decode(String input) { return input; }
        public String getWxAppId() { return "wxtestappid"; }
        public String getMchId() { return "1900000109"; }
        public String getAppKey() { return "testkey0123456789"; }
        public String getMerNo() { return "M001"; }
    }

    static class Recorder implements IPayCallback {
        /**
         * Appended in call order, so a test can compare the whole list as text, such as "[success
         * 1, cancel 1]".
         */
        final List<String> events = new ArrayList<>();
        public void onPaySuccess(int payMethod, Object addition) { events.add("success " + payMethod); }
        public void onPayError(int errorCode, String message) { events.add("error " + errorCode + " " + message); }
        public void onPayCancel(int payMethod) { events.add("cancel " + payMethod); }
    }

    private Activity activity;
    private Recorder recorder;
    private EAPay eaPay;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recorder = new Recorder();
        eaPay = new EAPay(activity, true, recorder, new TestKeys());
    }

    /** Plays the WeChat app: installed with its signature, pay support and pay entry class. */
    private void installWeChat() throws Exception {
        // Reads the SDK's expected signature constant so the fake package carries the signature
        // the SDK checks for.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) sig.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        // Meta-data that the SDK reads for the pay-supported version and for the pay entry class.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String md5Upper(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger(1, d) reads the digest as positive and %032X pads to 32 uppercase hex digits,
        // so a digest starting with byte 0x0A still prints as "0A…".
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void wxPaySignsThePayReqSendsItToWeChatAndTheCallbackMapsErrCodes() throws Exception {
        installWeChat();
        eaPay.wxPay().pay("wx20261212prepay");

        Application app = RuntimeEnvironment.getApplication();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing sent to WeChat: " + recorder.events, sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        Bundle req = sent.getExtras();
        assertEquals("wx20261212prepay", req.getString("_wxapi_payreq_prepayid"));
        // Fields joined in name order with the key appended last; the nonce and timestamp are read
        // back from the sent request, since the test cannot know them in advance.
        String expected = md5Upper("appid=wxtestappid&noncestr=" + req.getString("_wxapi_payreq_noncestr")
                + "&package=Sign=WXPay&partnerid=1900000109&prepayid=wx20261212prepay&timestamp="
                + req.getString("_wxapi_payreq_timestamp") + "&key=testkey0123456789");
        assertEquals(expected, req.getString("_wxapi_payreq_sign"));

        // Codes 0, -2 and -1 must map to success, cancel and error, in that order, as the final
        // assertion shows.
        int[] codes = {0, -2, -1};
        for (int code : codes) {
            // The callback and keys are handed to the callback activity before each answer.
            WxPayCallbackActivity.setPayParams(recorder, new TestKeys());
            PayResp resp = new PayResp();
            resp.errCode = code;
            // Only the error answer carries an error string, which the Recorder must receive as
            // the message.
            resp.errStr = code == -1 ? "签名错误" : null;
            resp.prepayId = "wx20261212prepay";
            Intent back = weChatAnswers(resp);
            Robolectric.buildActivity(WxPayCallbackActivity.class, back).create();
        }
        assertEquals("[success 1, cancel 1, error 1 签名错误]", recorder.events.toString());
    }

    /** The answer WeChat sends to <package>.wxapi.WXPayEntryActivity, built with the SDK's own channel. */
    private Intent weChatAnswers(PayResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The token is put into the bundle under wx_token_key as well as into the args.
        args.bundle.putString("wx_token_key", args.token);
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The sent intent names the package's WXPayEntryActivity, which must resolve to
        // WxPayCallbackActivity as its target.
        assertEquals(WxPayCallbackActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        return intent;
    }

    @Test
    public void xlPayPostsTheOrderToTheCashierAndItsReturnUrlReachesTheCallback() {
        Order order = new Order();
        order.setTradeId("T100");
        // The space checks form encoding: the posted data must carry "tok+en".
        order.setAccessToken("tok en");
        order.setMerNo("M001");
        order.setUserName("13800000000");
        order.setPackageName(activity.getPackageName());
        order.setEnvironment(XLKeys.ENV_TEST);
        eaPay.xlPay().pay(order);

        Application app = RuntimeEnvironment.getApplication();
        Intent open = shadowOf(app).getNextStartedActivity();
        ShowWebView cashier = Robolectric.buildActivity(ShowWebView.class, open).setup().get();
        ViewGroup content = cashier.findViewById(android.R.id.content);
        // The WebView is found as the first child of the first child of the cashier's content
        // view.
        WebView webView = (WebView) ((LinearLayout) content.getChildAt(0)).getChildAt(0);
        PostingWebView shadow = Shadow.extract(webView);
        assertEquals("http://127.0.0.1:8080/xlpay/cashier", shadow.postedUrl);
        assertEquals("accessToken=tok+en&merNo=M001&tradeId=T100&userName=13800000000", shadow.postedData);

        // A return URL with returnMsg=-2, which must reach the callback as a cancel of pay method
        // 2.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:1/returnXL.do?returnMsg=-2");
        Intent back = shadowOf(app).getNextStartedActivity();
        // The intent names the package's XLPayEntryActivity, which must resolve to
        // XlPayCallbackActivity.
        assertEquals(app.getPackageName() + ".XLPayEntryActivity", back.getComponent().getClassName());
        assertEquals(XlPayCallbackActivity.class.getName(),
                app.getPackageManager().resolveActivity(back, 0).activityInfo.targetActivity);
        Robolectric.buildActivity(XlPayCallbackActivity.class, back).create();
        assertEquals("[cancel 2]", recorder.events.toString());
    }

    @Test
    public void xlPayRefusedByItsChecksOpensNoCashier() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty trade id is refused with an error of code 0.
        eaPay.xlPay().pay("", "tok");
        activity.finish();
        // Once the activity has finished, a valid order is refused as well, and neither refusal
        // starts any activity.
        eaPay.xlPay().pay("T100", "tok");
        assertEquals("[error 0 交易信息不能为空, error 0 Activity 已经finish了]", recorder.events.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void soltadorPayReachesTheIPaySdkWhichAnswersUnpaid() {
        // The SDK's answer must reach the Recorder as a single error with code 3.
        eaPay.soltadorPay().pay("tx-1", "1.00", "20261212");
        assertEquals("[error 3 未支付]", recorder.events.toString());
    }
}
