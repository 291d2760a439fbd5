/*
 * Sends the update check through RetrofitSingleton and SellerDefaultSubscriber to a local mock
 * server and checks the request, the parsed reply and the messages shown for failures. The test
 * view collects the subscriber's toasts in order. The fields reply and done are written in the
 * subscriber's callbacks and polled by the test. An HTTP error and a missing network both show the
 * network toast, while a body that is not the state/msg/data envelope shows the parse toast. With
 * no active network nothing reaches the server, and ConnectionInterceptor fails an async OkHttp
 * call through its callback.
 */
package com.calrezo.commonframework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.calrezo.commonframework.common.base.frame.ISellerCommonView;
import com.calrezo.commonframework.common.updateManager.AutoUpdateInterface;
import com.calrezo.commonframework.net.rx.SellerDefaultSubscriber;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.ea.net.transformer.SchedulerTransformer;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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
public class RetrofitSingletonTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;
    /**
     * Toasts are appended in the order the subscriber shows them, and the test compares the whole
     * list.
     */
    private final List<String> toasts = Collections.synchronizedList(new ArrayList<>());
    /**
     * Stays null unless onNext runs, so the failure test can check that no reply was delivered.
     */
    private volatile Response<JSONObject> reply;
    private volatile boolean done;

    /** The view of a page, which shows the subscriber's messages. */
    private final ISellerCommonView view = new ISellerCommonView() {
        public void finish() {}
        public void setResult(int resultcode) {}
        public void setResult(int resultCode, Intent data) {}
        public Bundle getBundle() { return null; }
        public Context getContext() { return app; }
        public void showLoading() {}
        public void dismissLoading() {}
        // Only the string form of showToast is recorded; the others do nothing.
        public void showToast(String toastText) { toasts.add(toastText); }
        public void showToast(int stringId) {}
        public void showDialog(String str) {}
    };

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = NetTestSupport.setUp(server, null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The update check as AutoUpdateManager sends it. */
    private void checkUpdate() throws InterruptedException {
        // Reset before each check, so one await is not ended by an earlier call's flag.
        done = false;
        RetrofitSingleton.getInstance().getHttpApiService(AutoUpdateInterface.class)
                .doUpdate(Collections.singletonMap("curver", "12"))
                .compose(new SchedulerTransformer<>())
                .subscribe(new SellerDefaultSubscriber<Response<JSONObject>>(view) {
                    @Override
                    public void onNext(Response<JSONObject> response) {
                        reply = response;
                        done = true;
                    }

                    @Override
                    public void onError(int errorType, String desc) {
                        // The super call shows the error toast through the view; done is set after
                        // it, so the toast is already recorded when the await returns.
                        super.onError(errorType, desc);
                        done = true;
                    }
                });
        NetTestSupport.await(() -> done);
    }

    @Test
    public void updateCheckIsSignedAndItsReplyParsed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"ok\",\"data\":{\"needUpgrade\":\"2\"}}"));
        checkUpdate();

        RecordedRequest request = server.takeRequest();
        assertEquals("/portal/client/upgrade.do", request.getPath());
        // The parameters are sent as a form body, curver=12.
        assertEquals("curver=12", request.getBody().readUtf8());
        // The CMT header must be present on the request; its value is not checked.
        assertNotNull(request.getHeader("CMT"));
        assertEquals(0, reply.getCode());
        // The data object is parsed into a JSONObject, so needUpgrade is read as the string "2".
        assertEquals("2", reply.getContent().getString("needUpgrade"));
    }

    @Test
    public void errorReplyGarbledReplyAndNoConnectionGiveTheirMessages() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        checkUpdate();
        server.enqueue(new MockResponse().setBody("[\"not an envelope\"]"));
        checkUpdate();
        // With no active network the third check never reaches the server, which is why only 2
        // requests are counted below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        checkUpdate();

        assertEquals(2, server.getRequestCount());
        assertNull(reply);
        assertEquals(java.util.Arrays.asList("网络连接失败，请检查您的网络", "数据解析失败", "网络连接失败，请检查您的网络"), toasts);
    }

    @Test
    public void anAsyncCallWhileOfflineFailsThroughItsCallback() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final Throwable[] failure = new Throwable[1];
        // The latch is also counted down in onResponse, so a response ends the wait quickly and
        // fails on the instanceof check instead of timing out.
        final CountDownLatch called = new CountDownLatch(1);
        new OkHttpClient.Builder().addInterceptor(new ConnectionInterceptor()).build()
                .newCall(new Request.Builder().url(server.url("/portal/client/upgrade.do")).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        failure[0] = e;
                        called.countDown();
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        called.countDown();
                    }
                });
        assertTrue(called.await(5, TimeUnit.SECONDS));
        // Offline, ConnectionInterceptor fails the call with NoConnectionException, which arrives
        // in onFailure, and no request reaches the server.
        assertTrue(failure[0] instanceof com.calrezo.commonframework.net.exception.NoConnectionException);
        assertEquals(0, server.getRequestCount());
    }
}
