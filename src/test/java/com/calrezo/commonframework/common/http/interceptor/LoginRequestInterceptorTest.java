/*
 * Tests LoginRequestInterceptor as the only request interceptor in front of a local MockWebServer.
 * Each test starts with the empty stored token that setUp writes. Without a token, a plain request
 * is expected to fail at once with an InterceptorError and never reach the server. A request whose
 * CheckerAction lists the interceptor as passed is expected to go out and return the server's
 * header state.
 */
package com.calrezo.commonframework.common.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.cyvirel.baseframework.network.api.http.HttpConnection;
import com.cyvirel.baseframework.network.api.http.HttpConnectionTest;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;
import com.cyvirel.baseframework.network.api.model.action.CheckerAction;
import com.cyvirel.baseframework.network.api.model.action.InterceptAction;
import com.cyvirel.baseframework.network.api.model.exception.InterceptorError;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestInterceptorTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        NetTestSupport.setUp(server, new RequestInterceptor[]{new LoginRequestInterceptor(app)}, null);
        // Clears any token an earlier test left in the shared LocalInfoControlCenter singleton, so
        // each test starts signed out.
        LocalInfoControlCenter.INSTANCES.setToken("");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void withoutTokenTheRequestIsStoppedAndTheCallerTold() throws Exception {
        HttpConnectionTest.Result result = new HttpConnectionTest.Result();
        new HttpConnection(result, new HttpRequestModel("tag")).request(1, 1, "/portal/x.do", null);

        // There is no await here, because the assertions expect the interceptor to report the
        // error on the calling thread before request returns.
        assertTrue(result.done);
        assertTrue(result.error instanceof InterceptorError);
        assertEquals("登录拦截", result.error.getMessage());
        // A short wait that returns null shows that no request reached the server.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aRequestThatPassesTheInterceptorIsSentWithoutToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"state\":3720105,\"msg\":\"no\",\"data\":{}}"));
        // The pass list holds a different LoginRequestInterceptor instance, built without a
        // context, from the one installed in setUp. For the request to go out, the skip must match
        // the installed interceptor other than by identity.
        InterceptAction action = new InterceptAction();
        action.setPassInterceptors(new RequestInterceptor[]{new LoginRequestInterceptor()});
        HttpConnectionTest.Result result = new HttpConnectionTest.Result();
        new HttpConnection(result, new HttpRequestModel("tag")).request(1, 1, "/portal/mymsg/updatemsgusermapping.do", null,
                new CheckerAction(action));
        NetTestSupport.await(() -> result.done);

        assertEquals("/portal/mymsg/updatemsgusermapping.do", server.takeRequest().getPath());
        assertEquals(3720105, result.header.getState());
    }
}
