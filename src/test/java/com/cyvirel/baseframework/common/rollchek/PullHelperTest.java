package com.cyvirel.baseframework.common.rollchek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        final List<Integer> counts = new ArrayList<>();
        final VolleyError[] failure = new VolleyError[1];
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"count\":1}}"));
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"count\":2}}"));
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
        helper.startPull("/portal/order/newcount.do", 7, Collections.singletonMap("shopId", "9"), 1000, 1);
        NetTestSupport.await(() -> failure[0] != null);

        assertEquals(java.util.Arrays.asList(701, 702), counts);
        assertTrue(String.valueOf(failure[0]), failure[0] instanceof ServerError);
        assertEquals(3, server.getRequestCount());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /portal/order/newcount.do HTTP/1.1", request.getRequestLine());
        assertTrue(request.getBody().readUtf8().startsWith("shopId=9"));
        assertNotNull(request.getHeader("CMT"));
    }
}
