/*
 * Tests the upload-log pipeline against a MockWebServer bound to a free local port, with
 * UploadLogManager pointed at it before each test. upload() idles the main looper while taking the
 * next recorded request, checks that its path is the upload URL and returns its EVS array; event()
 * requires that array to hold exactly one entry. queued() counts the rows that the manager's
 * SQLite helper holds in the statistics table. The tests cover a single event, an H5 click from
 * the JS bridge handler and a page duration, then refused sends that wait in the table and go out
 * in batches of ten, and finally the helper's upgrade step.
 */
package com.cyvirel.baseframework.uploadlog.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.jsbridge.handler.UploadLogHandler;
import com.cyvirel.baseframework.uploadlog.db.StatisticsDb;
import com.cyvirel.baseframework.uploadlog.entities.LogInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UploadLogTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        UploadLogManager.getInstance().baseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The events (EVS) of the next upload, waited for while the main looper runs. */
    private JSONArray upload() throws InterruptedException {
        RecordedRequest request = null;
        // Up to 250 tries of 20 ms, about five seconds, idling the main looper between them so
        // main-thread work such as a service connection can run.
        for (int i = 0; i < 250 && request == null; i++) {
            ShadowLooper.idleMainLooper();
            request = server.takeRequest(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no upload", request);
        // Every upload, single or batched, must go to the same URL path.
        assertEquals(LogConstants.UPLOAD_URL, request.getPath());
        return JSON.parseObject(request.getBody().readUtf8()).getJSONArray("EVS");
    }

    private JSONObject event() throws InterruptedException {
        JSONArray evs = upload();
        assertEquals(1, evs.size());
        return evs.getJSONObject(0);
    }

    private int queued() {
        // try-with-resources closes the cursor; the count is the number of rows QUERY_LIST_ALL
        // returns.
        try (Cursor cursor = UploadLogManager.getInstance().getSqLiteOpenHelper().getReadableDatabase()
                .rawQuery(StatisticsDb.QUERY_LIST_ALL, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void eventsPagesAndH5ClicksAreSentThroughTheBoundService() throws Exception {
        // One success body for each of the three sends this test makes.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\"}"));
        }
        // Lets pending main-thread work finish before the first event is sent.
        ShadowLooper.idleMainLooper();
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put(LogConstants.GOODS_ID, "g1");
        // The send time is bracketed, so the parsed "tm" stamp, kept to the millisecond, must fall
        // between before and after.
        long before = System.currentTimeMillis();
        EAClickAgent.onEvent(RuntimeEnvironment.getApplication(), new LogInfo.LogInfoBuilder()
                .eventId(LogConstants.SCAN_CODE).latitude("30.5").longitude("114.3").uid("u1").attrMap(attrs).build());
        long after = System.currentTimeMillis();
        JSONObject sent = event();
        long stamped = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(sent.getString("tm")).getTime();
        assertTrue("time stamp with its milliseconds: " + sent.getString("tm"), stamped >= before && stamped <= after);
        assertEquals(LogConstants.SCAN_CODE, sent.getString("nm"));
        assertEquals("u1", sent.getString("UID"));
        assertEquals("30.5", sent.getString("LAT"));
        assertEquals("114.3", sent.getString("LIT"));
        assertEquals(android.os.Build.MODEL, sent.getString("DVUA"));
        // The GOODS_ID attribute must be sent under the name "goodsid".
        assertEquals("goodsid", sent.getJSONArray("atts").getJSONObject(0).getString("n"));

        // A bridge call named "click" with its own atts list; the null second argument passes no
        // callback.
        new UploadLogHandler(RuntimeEnvironment.getApplication()).handle("{\"apiName\":\"click\",\"params\":"
                + "{\"atts\":[{\"n\":\"button\",\"v\":\"pay\"}]}}", null);
        sent = event();
        assertEquals(LogConstants.APP_CLICK, sent.getString("nm"));
        assertEquals("pay", sent.getJSONArray("atts").getJSONObject(0).getString("v"));

        Activity page = Robolectric.buildActivity(Activity.class).get();
        // At least 30 ms pass between resume and pause, so the reported duration must be 30 or
        // more.
        EAClickAgent.onResume(page);
        Thread.sleep(30);
        EAClickAgent.onPause(page);
        sent = event();
        assertEquals(LogConstants.A_PAGE_DURATION, sent.getString("nm"));
        assertTrue(Long.parseLong(sent.getJSONArray("atts").getJSONObject(0).getString("v")) >= 30);
    }

    /** One event that the server refuses, so that it waits in the table. */
    private void refusedEvent(String eventId) throws InterruptedException {
        // An HTTP 500, so the send fails and the event stays stored.
        server.enqueue(new MockResponse().setResponseCode(500));
        EAClickAgent.onEvent(RuntimeEnvironment.getApplication(), new LogInfo.LogInfoBuilder().eventId(eventId).build());
        // Waits up to five seconds for each refused request, so each queued 500 is used by its own
        // event.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
    }

    @Test
    public void failedSendsWaitInTheTableAndTheStartedServiceSendsTenInOneBatchKeepingThemOnFailure() throws Exception {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 9; i++) {
            refusedEvent("E" + i);
        }
        // the tenth waiting row starts a batch: refused, it keeps the rows
        refusedEvent("E9");
        // HTTP success but a non-zero code, which must count as a refusal of the whole batch.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"busy\"}"));
        assertEquals(10, upload().size());
        // Waits, then idles, so any work that follows the refused batch has run before the rows
        // are counted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(10, queued());
        // the next waiting row starts another batch of ten, which leaves the table
        refusedEvent("E10");
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        assertEquals(10, upload().size());
        // Polls up to 50 times with 50 ms sleeps while the rows are removed.
        for (int i = 0; i < 50 && queued() > 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, queued());
    }

    @Test
    public void anUpgradeDropsTheTablesAndCreatesThemAgain() {
        android.database.sqlite.SQLiteOpenHelper helper = UploadLogManager.getInstance().getSqLiteOpenHelper();
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        // A stored row, so an empty table afterwards shows that the upgrade removed it.
        db.execSQL("INSERT INTO statistics (_id, content, uploaded, update_time) VALUES ('t1', '{}', 1, 0)");
        // The upgrade is called directly from version 1 to 2; the query that follows also shows
        // the table exists again.
        helper.onUpgrade(db, 1, 2);
        try (Cursor cursor = db.rawQuery("SELECT * FROM statistics", null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
