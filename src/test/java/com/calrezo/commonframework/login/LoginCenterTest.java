/*
 * Runs LoginCenter against a local mock server with stub component handlers that record what they
 * receive. A component that is not yet logged in makes LoginCenter post to getAccessToken.do, and
 * a state of 0 passes the token and the caller's extras to the handler's login. A handler that is
 * already logged in succeeds without any request, and an unregistered component fails. Two state
 * codes, one seen by SellerDefaultSubscriber.onError and one by HeaderStateFilter, call logout on
 * each registered handler.
 */
package com.calrezo.commonframework.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.calrezo.commonframework.common.base.YSConfig;
import com.calrezo.commonframework.common.http.ErrorCodeHandler;
import com.calrezo.commonframework.common.http.filter.HeaderStateFilter;
import com.calrezo.commonframework.net.Response;
import com.calrezo.commonframework.net.rx.SellerDefaultSubscriber;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.cyvirel.baseframework.network.api.http.HttpConnection;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.http.HttpConnectionTest;
import com.cyvirel.baseframework.network.api.interfaces.filter.ResponseFilter;
import com.ea.net.exception.ServerException;

import java.net.InetAddress;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginCenterTest {

    private final MockWebServer server = new MockWebServer();

    /** A component's login handler: logs in with the token it is given, as a component would. */
    static class Handler extends LoginTest {
        /**
         * hasLogin reports this flag, so a test can set it to skip the token request.
         */
        boolean loggedIn;
        OAuthToken token;
        HashMap<String, String> extra;
        int logouts;

        @Override
        public void login(OAuthToken oAuthToken, HashMap<String, String> extraParams, IOAuthFinishListener listener) {
            token = oAuthToken;
            extra = extraParams;
            loggedIn = true;
            // Success is reported straight away, inside LoginCenter's call, so the outcome depends
            // only on what LoginCenter does before calling login.
            listener.onOAuthSuccess();
        }

        @Override
        public boolean hasLogin() {
            return loggedIn;
        }

        @Override
        public void logout() {
            loggedIn = false;
            logouts++;
        }
    }

    static class Result implements OnLoginFinishListener {
        /**
         * Volatile because the outcome is polled by NetTestSupport.await while the request is
         * answered asynchronously.
         */
        volatile String outcome;

        public void onLoginSuccess() {
            outcome = "success";
        }

        public void onLoginFailed() {
            outcome = "failed";
        }

        public void onLoginCancel() {
            outcome = "cancel";
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = NetTestSupport.setUp(server, null, null);
        // The setYunShang(true) setting chooses the branch that logs the component in directly;
        // one test later switches it off.
        YSConfig.install().setYunShang(true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Result request(String component, HashMap<String, String> extra) throws Exception {
        final Result result = new Result();
        LoginCenter.getInstance().requestComponentWithLogin(component, extra, result, "");
        // Blocks until any of the three callbacks has set an outcome.
        NetTestSupport.await(() -> result.outcome != null);
        return result;
    }

    @Test
    public void componentNotLoggedInGetsTheAccessTokenAndLogsIn() throws Exception {
        Handler handler = new Handler();
        LoginCenter.getInstance().register("shop", handler);
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"accessToken\":\"a1\"}}"));
        HashMap<String, String> extra = new HashMap<>();
        extra.put("shopId", "7");

        assertEquals("success", request("shop", extra).outcome);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("/portal/user/getAccessToken.do", recorded.getPath());
        assertNotNull(handler.token);
        // The extras map the caller passed is handed to the handler's login, checked here by
        // equality.
        assertEquals(extra, handler.extra);
        assertTrue(handler.hasLogin());
    }

    @Test
    public void loggedInUnknownRefusedAndOtherAppBranches() throws Exception {
        Handler handler = new Handler();
        handler.loggedIn = true;
        LoginCenter.getInstance().register("logged", handler);
        assertEquals("success", request("logged", null).outcome);
        assertEquals("failed", request("nobody", null).outcome);
        // Neither the logged-in nor the unknown component sent a request to the server.
        assertEquals(0, server.getRequestCount());

        Handler fresh = new Handler();
        LoginCenter.getInstance().register("fresh", fresh);
        server.enqueue(new MockResponse().setBody("{\"state\":3720105,\"msg\":\"no\",\"data\":{}}"));
        // A non-zero state in the token reply ends in failure.
        assertEquals("failed", request("fresh", null).outcome);
        // an app other than YunShang hands the token over to the YunShang app, which is not installed
        Robolectric.buildActivity(Activity.class).setup();
        YSConfig.install().setYunShang(false);
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"accessToken\":\"a1\"}}"));
        // With the setYunShang(false) setting, a token reply of state 0 still ends in failure with
        // a toast, and the handler's login is never called.
        assertEquals("failed", request("fresh", null).outcome);
        assertEquals("请您先下载星链云商APP", ShadowToast.getTextOfLatestToast());
        assertEquals(null, fresh.token);
    }

    @Test
    public void logoutCodesLogEveryHandlerOut() throws Exception {
        Handler a = new Handler();
        Handler b = new Handler();
        LoginCenter.getInstance().register("a", a);
        LoginCenter.getInstance().register("b", b);

        new SellerDefaultSubscriber<Object>(null) {
            @Override
            public void onNext(Object o) {
            }
        }.onError(new ServerException(new Response<Object>().parserObject("{\"state\":3720114,\"msg\":\"out\"}")));
        assertEquals(1, a.logouts);
        assertEquals(1, b.logouts);

        // Sets the network stack up again with HeaderStateFilter, so the state code in any
        // response passes through ErrorCodeHandler.
        NetTestSupport.setUp(server, null, new ResponseFilter[]{new HeaderStateFilter(app, new ErrorCodeHandler())});
        server.enqueue(new MockResponse().setBody("{\"state\":3720105,\"msg\":\"登录失效\",\"data\":{}}"));
        HttpConnectionTest.Result result = new HttpConnectionTest.Result();
        new HttpConnection(result, new HttpRequestModel("tag")).request(1, 1, "/portal/shop.do", new HashMap<String, String>());
        NetTestSupport.await(() -> result.done);
        // A response with this other state code logs each handler out a second time, so both
        // counts go from 1 to 2.
        assertEquals(2, a.logouts);
        assertEquals(2, b.logouts);
    }
}
