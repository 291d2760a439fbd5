/*
 * Sends a GET and then a POST through NetRequest's static helpers to a local server, using
 * HttpConnectionTest.Result as the callback. It checks the request line, the form body and each
 * parsed data field. After the server shuts down, a third GET has to fail with NoConnectionError,
 * and VolleyErrorUtil.showError has to show that error's message as a toast.
 */
package com.cyvirel.baseframework.network.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NoConnectionError;
import com.cyvirel.baseframework.common.utils.VolleyErrorUtil;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.cyvirel.baseframework.network.api.http.HttpConnectionTest;

import java.net.InetAddress;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    @Test
    public void getAndPostReachTheHostAndAClosedHostGivesItsMessage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        NetTestSupport.setUp(server, null, null);
        // Replies are served in queue order, so the GET gets n=1 and the POST gets n=2.
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"n\":1}}"));
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"n\":2}}"));
        HttpConnectionTest.Result got = new HttpConnectionTest.Result();
        // On GET the map becomes the query string, which gives ?page=2 in the request line.
        NetRequest.get(1, "/portal/goods/list.do", Collections.singletonMap("page", "2"), got);
        NetTestSupport.await(() -> got.done);
        HttpConnectionTest.Result posted = new HttpConnectionTest.Result();
        // On POST the same kind of map is form-encoded into the body instead.
        NetRequest.post(2, "/portal/goods/save.do", Collections.singletonMap("name", "tea"), posted);
        NetTestSupport.await(() -> posted.done);

        assertEquals("GET /portal/goods/list.do?page=2 HTTP/1.1", server.takeRequest().getRequestLine());
        assertTrue(server.takeRequest().getBody().readUtf8().startsWith("name=tea"));
        assertEquals(1, got.data.getInt("n"));
        assertEquals(2, posted.data.getInt("n"));

        server.shutdown();
        HttpConnectionTest.Result refused = new HttpConnectionTest.Result();
        // This overload takes no params map.
        NetRequest.get(3, "/portal/goods/list.do", refused);
        NetTestSupport.await(() -> refused.done);
        // With the server shut down the connection is refused, and Volley reports that as
        // NoConnectionError.
        assertTrue(refused.error instanceof NoConnectionError);
        VolleyErrorUtil.showError(RuntimeEnvironment.getApplication(), refused.error);
        assertEquals("网络又开小差了...请重试", ShadowToast.getTextOfLatestToast());
    }
}
