/*
 * Tests PullHelper's polling. Each successful reply goes to onComplete, the next request follows
 * after the interval, and the chain ends at the first failed request, which goes to onError. The
 * second test adds three cases. A start while the app's process is in the background sends
 * nothing. A stop followed at once by a start keeps a single chain. After a failure, a new start
 * polls again. Each test gets a loopback MockWebServer, and NetTestSupport.setUp builds the
 * Application against it.
 */
package com.cyvirel.baseframework.common.rollchek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.cyvirel.baseframework.common.rollchek.interfaces.ResultListener;
import com.cyvirel.baseframework.network.NetTestSupport;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PullHelperTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pollsAtTheIntervalUntilARequestFails() throws Exception {
        // Stores requestCode * 100 + count, so request code 7 with count 1 gives 701.
        final List<Integer> counts = new ArrayList<>();
        final VolleyError[] failure = new VolleyError[1];
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"count\":1}}"));
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"count\":2}}"));
        // The third reply, an HTTP 500, arrives as a ServerError and ends the chain.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        PullHelper helper = new PullHelper(NetTestSupport.setUp(server, null, null), new ResultListener() {
            @Override
            public void onError(VolleyError error) {
                failure[0] = error;
            }

            @Override
            public void onComplete(int requestCode, int state, JSONObject data) {
                counts.add(requestCode * 100 + data.optInt("count"));
            }
        });
        // Arguments: path, request code 7, form parameters, a 1000 ms interval, and POST.
        helper.startPull("/portal/order/newcount.do", 7, Collections.singletonMap("shopId", "9"), 1000, Request.Method.POST);
        NetTestSupport.await(() -> failure[0] != null);

        assertEquals(java.util.Arrays.asList(701, 702), counts);
        assertTrue(String.valueOf(failure[0]), failure[0] instanceof ServerError);
        // Exactly three requests: nothing is sent after the failure.
        assertEquals(3, server.getRequestCount());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /portal/order/newcount.do HTTP/1.1", request.getRequestLine());
        // The parameters are sent as a form body, and a CMT header is added to the request.
        assertTrue(request.getBody().readUtf8().startsWith("shopId=9"));
        assertNotNull(request.getHeader("CMT"));
    }

    /** Runs the app's process at the given importance. */
    private static void importance(Application app, int importance) {
        // The process uses pid 1 and a null package list; importance is set on the field after
        // construction.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void startsAfterABackgroundStartAStopOrAFailureRunOneChain() throws Exception {
        final List<Integer> counts = new ArrayList<>();
        final VolleyError[] failure = new VolleyError[1];
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"count\":1}}"));
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"count\":2}}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"count\":4}}"));
        Application app = NetTestSupport.setUp(server, null, null);
        PullHelper helper = new PullHelper(app, new ResultListener() {
            @Override
            public void onError(VolleyError error) {
                failure[0] = error;
            }

            @Override
            public void onComplete(int requestCode, int state, JSONObject data) {
                counts.add(data.optInt("count"));
            }
        });
        // With the process cached, this start sends nothing. The request count of 3 below, with
        // counts 1 and 2 before the failure, shows that no extra request was made.
        importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        helper.startPull("/portal/order/newcount.do", 7, null, 1000, Request.Method.POST);
        importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        helper.startPull("/portal/order/newcount.do", 7, null, 1000, Request.Method.POST);
        NetTestSupport.await(() -> counts.size() == 1);
        // stopped and started again before the next poll is due: one chain goes on
        helper.stopPull();
        helper.startPull("/portal/order/newcount.do", 7, null, 1000, Request.Method.POST);
        NetTestSupport.await(() -> failure[0] != null);
        // Runs 3 seconds of main-looper time and waits 200 ms in real time, so any leftover
        // delayed poll would have fired. The count staying at 3 and isRunning being false show
        // that none remains.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(200);
        assertEquals(3, server.getRequestCount());
        assertFalse(helper.isRunning());

        // The fourth reply, count 4, shows polling restarts after a failure: counts become 1, 2,
        // 4.
        helper.startPull("/portal/order/newcount.do", 7, null, 1000, Request.Method.POST);
        NetTestSupport.await(() -> counts.size() == 3);
        assertEquals(java.util.Arrays.asList(1, 2, 4), counts);
    }
}
