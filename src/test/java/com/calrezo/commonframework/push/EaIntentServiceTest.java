/*
 * Robolectric tests for the push intent service. Each test starts a MockWebServer on loopback and
 * lets NetTestSupport build the Application against it. It also clears the cached PushUtils.CID,
 * so each bind starts fresh. One test hands a client id to the service and checks both the bind
 * request and the registered callback. The other two hand it transmitted messages and check the
 * posted notifications and the feedback entries the push manager keeps.
 */
package com.calrezo.commonframework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.router.ComponentsManageService;
import com.calrezo.commonframework.push.pushInterface.IBindOrUnBindCallBack;
import com.calrezo.commonframework.push.untils.PushUtils;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EaIntentServiceTest {

    /**
     * A new server is started in setUp and shut down in tearDown for every test; server.url is
     * also used to build the page URL the notification is expected to open.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;

    /** Records the outcome of a bind. */
    public static class Bound implements IBindOrUnBindCallBack {
        /**
         * Volatile so that the test thread, polling through NetTestSupport.await, sees a value
         * written from another thread. Null means no outcome yet, so tests reset it to null before
         * waiting on the next bind.
         */
        public volatile Boolean bound;

        public void bindCallBack(boolean success) {
            bound = success;
        }

        /**
         * Unbind outcomes are ignored; these tests only check binds.
         */
        public void unBindCallBack(boolean success) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port. The server must be started before
        // NetTestSupport.setUp receives it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = NetTestSupport.setUp(server, null, null);
        // CID is static and outlives a test. Clearing it keeps an id bound earlier from counting
        // as already bound, which would suppress the request this test waits for.
        PushUtils.CID = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The intent service that the Application registered with the push manager. */
    private EaIntentService service() {
        // Builds and creates whatever class the Application registered with the push manager, so
        // each call gives a fresh instance; the cast fails if that class is not EaIntentService.
        return (EaIntentService) Robolectric.buildService(PushManager.getInstance().getPushIntentService()).create().get();
    }

    /**
     * JSONObject.quote embeds tc as a JSON string, not a nested object. For example,
     * message("null") sets businessContentStr to the four-letter string null, which the last test
     * uses as a message with no business content.
     */
    public static String message(String tc) {
        return "{\"msgTitle\":\"新消息\",\"msgContent\":\"请查看\",\"sound\":\"new_order_01.mp3\",\"businessContentStr\":"
                + JSONObject.quote(tc) + "}";
    }

    @Test
    public void clientIdIsBoundToTheUser() throws Exception {
        // Setting the SDK's client id makes getClientid return cid-1, which is the value passed to
        // onReceiveClientId below.
        PushManager.getInstance().setClientid(app, "cid-1");
        Bound result = new Bound();
        PushUtils.getIntance().registerIBindOrUnBindCallBack(result);
        // A state of 0 is the reply the bind reports as success; PushUtilsTest shows that state 1
        // is reported as failure.
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{}}"));

        service().onReceiveClientId(app, PushManager.getInstance().getClientid(app));
        // The bind completes asynchronously, so the test waits for the callback before reading the
        // request.
        NetTestSupport.await(() -> result.bound != null);
        assertTrue(result.bound);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("/portal/mymsg/updatemsgusermapping.do", recorded.getPath());
        String body = recorded.getBody().readUtf8();
        // The body is checked part by part, so the order of the form fields does not matter.
        assertTrue(body, body.contains("clientid=cid-1") && body.contains("platformtype=1") && body.contains("status=1"));
    }

    @Test
    public void messageBecomesANotificationOpeningTheForwardedPage() throws Exception {
        // A non-empty token is needed for a message to be handled at all, as the empty-token case
        // in the last test shows.
        LocalInfoControlCenter.INSTANCES.setToken("tk1");
        // the router's scan of the manifest, which the Application starts
        Robolectric.buildIntentService(ComponentsManageService.class, new Intent()).create().handleIntent();
        // tu is a path. The expected page URL below resolves it against the mock server's base
        // URL, so it becomes server.url("/m-store/notice.html").
        String tc = "{\"tc\":{\"tm\":\"10000\",\"tu\":\"/m-store/notice.html\"}}";

        service().onReceiveMessageData(app, new GTTransmitMessage("t1", "m1", message(tc).getBytes(StandardCharsets.UTF_8)));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("新消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("请查看", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which is
        // the one that opens WebActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.url("/m-store/notice.html").toString(),
                new JSONObject(open.getStringExtra("target_param")).getString("url"));
        // The feedback entry joins the task id, the message id and a code with colons, so
        // "t1:m1:90001" belongs to this message only.
        assertTrue(PushManager.getInstance().getFeedbacks().contains("t1:m1:90001"));
    }

    @Test
    public void messagesWithoutTokenOrBusinessContentPostNothing() throws Exception {
        String tc = "{\"tc\":{\"tm\":\"10000\",\"tu\":\"/a.html\"}}";
        LocalInfoControlCenter.INSTANCES.setToken("");
        service().onReceiveMessageData(app, new GTTransmitMessage("t2", "m2", message(tc).getBytes(StandardCharsets.UTF_8)));
        // With an empty token, not even a feedback entry is recorded for the message.
        assertFalse(PushManager.getInstance().getFeedbacks().contains("t2:m2:90001"));

        LocalInfoControlCenter.INSTANCES.setToken("tk1");
        service().onReceiveMessageData(app, new GTTransmitMessage("t3", "m3", message("null").getBytes(StandardCharsets.UTF_8)));
        // With a token but no business content, feedback is still recorded.
        assertTrue(PushManager.getInstance().getFeedbacks().contains("t3:m3:90001"));
        // The count covers both messages above: neither of them posted a notification.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
