/*
 * Tests HeaderStateFilter end to end and on its own. The first test starts a local MockWebServer
 * and installs the filter as the only response filter through NetTestSupport. It then sends three
 * requests whose JSON header carries different state codes. Each code is expected to cause a
 * different effect: a toast with the message, a showing dialog with the message as the error, or a
 * logout of the registered seller login handler. The second test calls the filter and the filter
 * package's ErrorCodeHandler with no network, and checks the stop reason and what onHandle returns
 * for each state.
 */
package com.calrezo.commonframework.common.http.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.calrezo.commonframework.common.http.ErrorCodeHandler;
import com.calrezo.commonframework.login.ILoginHandler;
import com.calrezo.commonframework.login.IOAuthFinishListener;
import com.calrezo.commonframework.login.LoginCenter;
import com.calrezo.commonframework.login.OAuthToken;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.cyvirel.baseframework.network.api.http.HttpConnection;
import com.cyvirel.baseframework.network.api.http.HttpConnectionTest;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.interfaces.filter.ResponseFilter;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.cyvirel.baseframework.network.api.model.ResponseInfo;

import java.net.InetAddress;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeaderStateFilterTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Queues one JSON body with the given state, the msg and an empty data object, sends a request
     * through HttpConnection, and blocks until the Result callback marks it done. The server must
     * already be started and configured, so call this only after the setup at the top of the test.
     */
    private HttpConnectionTest.Result reply(int state, String msg) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"state\":" + state + ",\"msg\":\"" + msg + "\",\"data\":{}}"));
        HttpConnectionTest.Result result = new HttpConnectionTest.Result();
        new HttpConnection(result, new HttpRequestModel("tag")).request(1, 1, "/portal/x.do", null);
        NetTestSupport.await(() -> result.done);
        return result;
    }

    @Test
    public void theStateGivesAToastADialogOrALogout() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        // ActivityManager must be registered before the activity is built, because lifecycle
        // callbacks registered later would not see that activity being created.
        app.registerActivityLifecycleCallbacks(ActivityManager.INSTANCE);
        NetTestSupport.setUp(server, null, new ResponseFilter[]{new HeaderStateFilter(app, new ErrorCodeHandler())});
        Robolectric.buildActivity(Activity.class).setup();
        final boolean[] loggedOut = new boolean[1];
        // The handler is registered under "seller" and reports being logged in. Its logout only
        // sets a flag, so the logout case can be seen without a real session. The one-element
        // array gives the anonymous class a slot it can change.
        LoginCenter.getInstance().register("seller", new ILoginHandler() {
            public void login(OAuthToken t, IOAuthFinishListener l) {}
            public void login(OAuthToken t, HashMap<String, String> p, IOAuthFinishListener l) {}
            public void login(OAuthToken t, int c, HashMap<String, String> p, IOAuthFinishListener l) {}
            public boolean hasLogin() { return true; }
            public void logout() { loggedOut[0] = true; }
        });

        // The three replies share one server and one filter, so each assertion reads the latest
        // toast or dialog, which comes from the call just before it.
        HttpConnectionTest.Result toast = reply(3325265, "shop closed");
        assertEquals("shop closed", ShadowToast.getTextOfLatestToast());
        assertEquals(3325265, toast.header.getState());

        HttpConnectionTest.Result dialog = reply(3335265, "over the limit");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("over the limit", dialog.error.getMessage());

        HttpConnectionTest.Result logout = reply(3720105, "login again");
        assertTrue(loggedOut[0]);
        assertEquals(3720105, logout.header.getState());
        server.shutdown();
    }

    private static HeaderModel header(int state, String msg) {
        return JsonUtils.parseJson("{\"state\":" + state + ",\"msg\":\"" + msg + "\"}", HeaderModel.class);
    }

    @Test
    public void aKeyedFilterLetsAnErrorStateThroughAndAHandlerForgetsAnEarlierLogout() {
        // Built with only a key, the filter is expected to return false for a non-success state
        // and to expose the fixed stop reason "请求响应非法", with no context or toast involved.
        HeaderStateFilter keyed = new HeaderStateFilter("state");
        assertEquals("state", keyed.getStopReasonKey());
        assertFalse(keyed.onFilter(new ResponseInfo(header(3325265, "shop closed"), null), null));
        assertEquals("请求响应非法", keyed.getStopReason());

        // The fully qualified name selects the ErrorCodeHandler of the filter package, not the
        // http one imported above. Built with null, it is expected to return the message for the
        // logout state and an empty string for the toast state.
        com.calrezo.commonframework.common.http.filter.ErrorCodeHandler handler =
                new com.calrezo.commonframework.common.http.filter.ErrorCodeHandler(null);
        assertEquals("login again", handler.onHandle(header(3720105, "login again"), RuntimeEnvironment.getApplication()));
        assertEquals("", handler.onHandle(header(3325265, "shop closed"), RuntimeEnvironment.getApplication()));
    }
}
