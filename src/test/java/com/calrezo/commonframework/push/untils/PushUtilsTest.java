/*
 * Tests the PushUtils singleton in two areas. The first is how it retries a failed bind and stops
 * once a bind succeeds. The second is how it passes alias, accept-time and pause settings to the
 * push manager. The bind test reuses EaIntentServiceTest.Bound and a MockWebServer set up through
 * NetTestSupport. The settings test runs on the default Robolectric Application without a server.
 */
package com.calrezo.commonframework.push.untils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calrezo.commonframework.push.EaIntentServiceTest;
import com.calrezo.commonframework.push.pushSdkImpl.JPushSdkImpl;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.igexin.sdk.PushManager;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void failedBindIsRetriedWithTheSdkClientIdAndABoundIdIsNotSentAgain() throws Exception {
        // Only the bind test starts the server; tearDown shuts it down after both tests.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = NetTestSupport.setUp(server, null, null);
        // Clears the static CID so that no bind from an earlier test counts as done.
        PushUtils.CID = null;
        PushManager.getInstance().setClientid(app, "cid-2");
        EaIntentServiceTest.Bound result = new EaIntentServiceTest.Bound();
        PushUtils.getIntance().registerIBindOrUnBindCallBack(result);

        // An HTTP 500 makes the first bind fail, and the callback reports false.
        server.enqueue(new MockResponse().setResponseCode(500));
        PushUtils.getIntance().bindPush("cid-2");
        NetTestSupport.await(() -> result.bound != null);
        assertFalse(result.bound);

        // a bind the server rejects is no bind
        result.bound = null;
        server.enqueue(new MockResponse().setBody("{\"state\":1,\"msg\":\"no\",\"data\":{}}"));
        // getClientId binds again with the SDK's client id, cid-2, because no bind has succeeded
        // yet. The reply has state 1, which still counts as a failure.
        PushUtils.getIntance().getClientId();
        NetTestSupport.await(() -> result.bound != null);
        assertFalse(result.bound);

        result.bound = null;
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{}}"));
        PushUtils.getIntance().getClientId();
        NetTestSupport.await(() -> result.bound != null);
        assertTrue(result.bound);
        // Skips the two failed requests to reach the third one, which is the successful bind.
        server.takeRequest();
        server.takeRequest();
        assertTrue(server.takeRequest().getBody().readUtf8().contains("clientid=cid-2"));

        result.bound = null;
        // Once cid-2 is bound, getClientId sends nothing and leaves the callback alone, so bound
        // stays null and the request count stays at 3.
        PushUtils.getIntance().getClientId();
        assertNull(result.bound);
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void aliasSilentTimePauseAndResumeReachThePushManager() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        PushUtils push = PushUtils.getIntance();
        PushManager manager = PushManager.getInstance();
        // Both calls return true; the alias is recorded on the manager and then cleared back to
        // null.
        assertTrue(push.setAlias(app, "shop7", PushUtils.PUSH_CATEGORY));
        assertEquals("shop7", manager.getAlias());
        assertTrue(push.unsetAlias(app, "shop7", PushUtils.PUSH_CATEGORY));
        assertNull(manager.getAlias());

        // pushes are accepted from 8 to 22: silence from 22 until 8
        push.setAcceptTime(app, 8, 0, 22, 0, PushUtils.PUSH_CATEGORY);
        // The silent duration runs from the end of the accept window to its start: (8 - 22 + 24) %
        // 24 = 10 hours.
        assertEquals(22, manager.getSilentBeginHour());
        assertEquals(10, manager.getSilentDuration());
        // accepted overnight from 20 to 6: silence from 6 until 20
        push.setAcceptTime(app, 20, 0, 6, 0, PushUtils.PUSH_CATEGORY);
        // The window wraps past midnight here, so silence starts at 6 and lasts 20 - 6 = 14 hours.
        assertEquals(6, manager.getSilentBeginHour());
        assertEquals(14, manager.getSilentDuration());
        // the type "2" platform counts the silence the same way
        new JPushSdkImpl().setAcceptTime(app, 8, 0, 22, 0, PushUtils.PUSH_CATEGORY);
        assertEquals(22, manager.getSilentBeginHour());
        assertEquals(10, manager.getSilentDuration());

        // Pause and resume switch push off and on at the manager.
        push.pausePush(app, PushUtils.PUSH_CATEGORY);
        assertFalse(manager.isPushTurnedOn(app));
        push.resumePush(app, PushUtils.PUSH_CATEGORY);
        assertTrue(manager.isPushTurnedOn(app));
    }
}
