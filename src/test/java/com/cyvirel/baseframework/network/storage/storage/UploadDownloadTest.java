/*
 * Checks UploadManager's multipart upload and DownloadManager's GET download against a local
 * server, with one Recorder serving as both progress listener and result callback for each
 * transfer. The success test checks the multipart parts, the value taken from the upload reply,
 * the downloaded bytes, the reported lengths, and that progress reached its end. The failure test
 * covers an upload reply with a non-zero state and a download that gets a 404.
 */
package com.cyvirel.baseframework.network.storage.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvirel.baseframework.network.NetTestSupport;
import com.cyvirel.baseframework.network.storage.listener.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadDownloadTest {

    private final MockWebServer server = new MockWebServer();
    private String base;

    /** Records progress and the result of a transfer. */
    static class Recorder implements ProgressListener, UploadManager.Callback, DownloadManager.Callback {
        /**
         * Starts at -2 so that a missing onPreExecute call cannot pass for a real length.
         */
        volatile long total = -2;
        volatile boolean finished;
        volatile boolean done;
        volatile String value;
        volatile String failure;
        volatile byte[] body;

        public void onPreExecute(long contentLength) { total = contentLength; }
        /**
         * Sticky OR: once an end event arrives with progress equal to the total, finished stays
         * true.
         */
        public void onProgress(long progress, long all, boolean end) { finished |= end && progress == all; }
        /**
         * Records the thread that delivered the upload failure, which the test compares with its
         * own thread.
         */
        volatile Thread thread;
        /**
         * This overload and onResponse(String) serve the upload callback; the IOException and
         * byte[] forms serve the download.
         */
        public void onFailure(String msg, String v) { failure = msg; value = v; thread = Thread.currentThread(); done = true; }
        public void onResponse(String v) { value = v; done = true; }
        public void onFailure(IOException e) { failure = e.getMessage(); done = true; }
        public void onResponse(byte[] b) { body = b; done = true; }
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        NetTestSupport.setUp(server, null, null);
        // The URL ends in a slash, so the tests append bare names such as upload.
        base = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void uploadSendsTheFileAsMultipartAndDownloadReadsTheBodyWithProgress() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"ok\",\"data\":{\"uploadResultList\":\"[u1]\"}}"));
        Recorder up = new Recorder();
        // The extra map goes out as further form parts next to the file part, which is named key.
        new UploadManager().put(file, Collections.singletonMap("type", "goods"), base + "upload", up, up);
        NetTestSupport.await(() -> up.done);

        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"key\"; filename=\"" + file.getName() + "\"") && body.contains("JPEGDATA")
                && body.contains("name=\"type\"") && body.contains("goods"));
        // value is the uploadResultList text from the data of the reply.
        assertEquals("[u1]", up.value);
        // The total passed to onPreExecute equals the whole multipart body the server received,
        // not just the file's 8 bytes.
        assertEquals(request.getBodySize(), up.total);
        assertTrue(up.finished);

        server.enqueue(new MockResponse().setBody("APKBYTES"));
        Recorder down = new Recorder();
        // The trailing map becomes the query string, which gives /app.apk?v=3.
        new DownloadManager().get(Collections.singletonMap("Token", "t"), base + "app.apk", down, down,
                Collections.singletonMap("v", "3"));
        NetTestSupport.await(() -> down.done);
        assertEquals("/app.apk?v=3", server.takeRequest().getPath());
        assertEquals("APKBYTES", new String(down.body, StandardCharsets.UTF_8));
        // 8 is the length of APKBYTES, reported as the content length.
        assertEquals(8, down.total);
        assertTrue(down.finished);
    }

    @Test
    public void refusedUploadAndMissingDownloadFail() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        server.enqueue(new MockResponse().setBody("{\"state\":3720001,\"msg\":\"too big\",\"data\":{}}"));
        Recorder up = new Recorder();
        // A null extra map and a null progress listener are both accepted.
        new UploadManager().put(file, null, base + "upload", null, up);
        NetTestSupport.await(() -> up.done);
        assertEquals("too big", up.failure);
        // The failure is delivered on the test's own thread, which is the thread that runs the
        // main looper.
        assertEquals(Thread.currentThread(), up.thread);

        server.enqueue(new MockResponse().setResponseCode(404));
        Recorder down = new Recorder();
        new DownloadManager().get(null, base + "gone.apk", down, down);
        NetTestSupport.await(() -> down.done);
        // The IOException message starts with the HTTP status, here HTTP 404.
        assertTrue(down.failure, down.failure.startsWith("HTTP 404"));
    }
}
