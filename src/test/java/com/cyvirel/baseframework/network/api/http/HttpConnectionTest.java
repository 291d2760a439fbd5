/*
 * Tests HttpConnection end to end against a MockWebServer that starts on loopback before each test
 * and shuts down after it. Result is the callback recorder that other network tests share:
 * onSuccess stores the code, data and header, onFailure stores the error, and both set done last
 * so await only stops once the fields are filled. One test checks the method, path, form body and
 * headers of a signed POST. The other checks that an HTTP 500 and a reply stopped by a
 * ResponseFilter both end in onFailure.
 */
package com.cyvirel.baseframework.network.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.cyvirel.baseframework.common.utils.StringUtils;
import com.cyvirel.baseframework.common.utils.VolleyErrorUtil;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.cyvirel.baseframework.network.api.interfaces.HttpConnectionCallBack;
import com.cyvirel.baseframework.network.api.interfaces.filter.ResponseFilter;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.cyvirel.baseframework.network.api.model.RequestInfo;
import com.cyvirel.baseframework.network.api.model.ResponseInfo;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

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
public class HttpConnectionTest {

    private final MockWebServer server = new MockWebServer();

    /** Records what the connection hands back. */
    public static class Result implements HttpConnectionCallBack {
        /**
         * Volatile, so that a write made from a callback thread is seen by the polling loop in
         * NetTestSupport.await.
         */
        public volatile boolean done;
        public int requestCode;
        public JSONObject data;
        public HeaderModel header;
        public VolleyError error;

        @Override
        public void onSuccess(int requestCode, JSONObject jsonObject, HeaderModel headerModel, HttpRequestModel model) {
            this.requestCode = requestCode;
            data = jsonObject;
            header = headerModel;
            done = true;
        }

        @Override
        public void onFailure(VolleyError error, HttpRequestModel model) {
            this.error = error;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void postGoesToTheBuiltUrlSignedAndTheReplyReachesOnSuccess() throws Exception {
        NetTestSupport.setUp(server, null, null);
        // This token is expected back as the Token request header.
        LocalInfoControlCenter.INSTANCES.setToken("tk1");
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"ok\",\"data\":{\"shopId\":7}}"));
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        // The space tests encoding: the body on the wire holds a=x+y, while the signature is taken
        // over the raw a=x y.
        params.put("a", "x y");
        Result result = new Result();
        new HttpConnection(result, new HttpRequestModel("tag")).request(3, Request.Method.POST, "/portal/shop.do", params);
        NetTestSupport.await(() -> result.done);

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/portal/shop.do", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("a=x+y") && body.contains("b=2"));
        assertEquals("tk1", request.getHeader("Token"));
        assertTrue(request.getHeader("appname").startsWith("EAYWD_SELLER_ANDROID_"));
        // CMT is the MD5 of the params joined as k=v with &, with &TM= and the TM header's value
        // added at the end, here a=x y&b=2&TM=<tm>. Keys come a before b and values are not
        // encoded.
        assertEquals(StringUtils.MD5("a=x y&b=2&TM=" + request.getHeader("TM")), request.getHeader("CMT"));
        assertEquals(3, result.requestCode);
        // The reply's state field lands in the HeaderModel, and data is the reply's data object.
        assertEquals(0, result.header.getState());
        assertEquals(7, result.data.getInt("shopId"));
    }

    @Test
    public void failingAndFilteredRepliesGoToOnFailure() throws Exception {
        ResponseFilter stopNonZero = new ResponseFilter() {
            @Override
            public boolean onFilter(ResponseInfo info, RequestInfo requestInfo) {
                // Stops any reply whose state is not 0, and getStopReason then becomes the error
                // message.
                return info.getHeaderModel().getState() != 0;
            }

            @Override
            public int uniqueKey() {
                return 1;
            }

            @Override
            public String getStopReason() {
                return "stopped";
            }

            @Override
            public String getStopReasonKey() {
                return "1";
            }
        };
        NetTestSupport.setUp(server, null, new ResponseFilter[]{stopNonZero});
        // A 500 status comes back as Volley's ServerError, which VolleyErrorUtil maps to its
        // server-side message.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        Result failed = new Result();
        new HttpConnection(failed, new HttpRequestModel("tag")).request(1, Request.Method.GET, "/q.do", null);
        NetTestSupport.await(() -> failed.done);
        assertTrue(failed.error instanceof ServerError);
        assertEquals("服务器走神了...请重试", VolleyErrorUtil.getErrorMsg(failed.error));

        // An HTTP 200 reply with a non-zero state gets past HTTP but is stopped by the filter, so
        // onFailure gets an error that carries the text "stopped".
        server.enqueue(new MockResponse().setBody("{\"state\":3720105,\"msg\":\"relogin\",\"data\":{}}"));
        Result filtered = new Result();
        new HttpConnection(filtered, new HttpRequestModel("tag")).request(2, Request.Method.GET, "/q.do", null);
        NetTestSupport.await(() -> filtered.done);
        assertEquals("stopped", filtered.error.getMessage());
    }
}
