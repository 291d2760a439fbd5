/*
 * Runs ImageHandler's bridge APIs against a local MockWebServer. downloadImage gives a local id
 * starting with IMG_REQUEST_PROTOCOL. The WebView client then serves that file's bytes,
 * getLocalImgData returns it as a base64 data URL, and uploadImages maps the server's upload reply
 * back to the id. Failed downloads and unknown ids get state -1, and previewImage opens
 * ShowPhotosActivity at the current image. call wraps each request as the bridge does and waits
 * for the reply. Constant.mImgMappings, which links local ids to files, is shared by the handler
 * and the web client.
 */
package com.cyvirel.baseframework.jsbridge.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.view.photoview.ShowPhotosActivity;
import com.cyvirel.baseframework.jsbridge.constant.Constant;
import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.cyvirel.baseframework.network.NetTestSupport;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// FormUploader fixes its upload URL when it is first loaded: a sandbox of this class's own (set apart by
// its instrumented packages) loads it afresh, on this test's server
@Config(instrumentedPackages = "com.cyvirel.baseframework.network.storage.storage")
@RunWith(RobolectricTestRunner.class)
public class ImageHandlerTest {
    // a 1x1 PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * One server per test instance. It is started on loopback port 0, so the system picks a free
     * port, and shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private ImageHandler handler;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        NetTestSupport.setUp(server, null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new ImageHandler(activity);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aDownloadedImageIsServedReadAndUploaded() throws Exception {
        // The response body is the raw PNG bytes; the request's serverId points at this server.
        server.enqueue(new MockResponse().setBody(new Buffer().write(PNG)));
        String localId = call("downloadImage", "{\"serverId\":\"" + server.url("/a.png") + "\"}").getJSONObject("data").getString("localId");
        assertTrue(localId.startsWith(ImageHandler.IMG_REQUEST_PROTOCOL));

        WebView webView = new WebView(activity);
        // The lambda stands as the request, answering localId as its URL. The client looks the id
        // up and must return the downloaded bytes unchanged.
        WebResourceResponse served = new WebViewPresenter(webView, activity).getBridgeWebViewClient()
                .shouldInterceptRequest(webView, () -> Uri.parse(localId));
        try (InputStream in = served.getData()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }

        String data = call("getLocalImgData", "{\"localId\":\"" + localId + "\"}").getJSONObject("data").getString("localData");
        // The prefix "data:image/png;base64," is 22 characters, so a length over 30 means some
        // encoded data follows it.
        assertTrue(data.startsWith("data:image/png;base64,") && data.length() > 30);

        // The upload reply must name the stored file, so its name is taken from the id's mapping.
        String name = new File(Constant.mImgMappings.get(localId)).getName();
        // JSON.toJSONString of a String gives a quoted, escaped string, so uploadResultList
        // arrives as a string holding JSON rather than as an array.
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"ok\",\"data\":{\"uploadResultList\":"
                + JSON.toJSONString("[{\"isSuccess\":\"0\",\"fullFilePath\":\"http://img/1.png\",\"materialId\":\"m1\",\"origialFileName\":\"" + name + "\"}]") + "}}"));
        JSONObject uploaded = call("uploadImages", "{\"localId\":[\"" + localId + "\"]}");
        assertEquals(0, uploaded.getIntValue("state"));
        JSONObject id = uploaded.getJSONArray("data").getJSONObject(0);
        assertEquals("http://img/1.png", id.getString("serverId"));
        assertEquals("m1", id.getString("materialId"));
        assertEquals(localId, id.getString("localId"));
        // The first queued request is the earlier download; the second is the upload, whose body
        // must carry the file name.
        server.takeRequest();
        assertTrue(server.takeRequest().getBody().readUtf8().contains(name));
    }

    @Test
    public void anUnknownIdOrAFailedDownloadIsAnsweredAsAFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        JSONObject downloaded = call("downloadImage", "{\"serverId\":\"" + server.url("/gone.png") + "\"}");
        // A 404 response means state -1 and no localId.
        assertEquals(-1, downloaded.getIntValue("state"));
        assertNull(downloaded.getJSONObject("data").getString("localId"));

        // The id has the right prefix but has no mapping.
        String unknown = ImageHandler.IMG_REQUEST_PROTOCOL + "123";
        JSONObject uploaded = call("uploadImages", "{\"localId\":[\"" + unknown + "\"]}");
        assertEquals(-1, uploaded.getIntValue("state"));
        // The failure still echoes the id it was given.
        assertEquals(unknown, uploaded.getJSONArray("data").getJSONObject(0).getString("localId"));

        WebView webView = new WebView(activity);
        // With no mapping the client returns null, so the WebView is left to load the URL itself.
        assertNull(new WebViewPresenter(webView, activity).getBridgeWebViewClient()
                .shouldInterceptRequest(webView, () -> Uri.parse(unknown)));
    }

    @Test
    public void previewImageOpensThePhotoViewerOnTheCurrentImage() throws Exception {
        // current names the second URL's file, so the viewer must open at index 1 with both URLs.
        call("previewImage", "{\"current\":\"b.png\",\"urls\":[\"http://img/a.png\",\"http://img/b.png\"]}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPhotosActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(ShowPhotosActivity.CURRENT_ITEM, -1));
        assertEquals(2, intent.getStringArrayListExtra(ShowPhotosActivity.IMG_LIST).size());

        // Without current the viewer starts at index 0.
        call("previewImage", "{\"urls\":[\"http://img/a.png\",\"http://img/b.png\"]}");
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra(ShowPhotosActivity.CURRENT_ITEM, -1));
    }

    /** Calls the handler as the bridge does and waits for its reply. */
    private JSONObject call(String apiName, String params) throws Exception {
        String[] reply = new String[1];
        // The lambda stands as the CallBackFunction and stores the reply string.
        handler.handle("{\"apiName\":\"" + apiName + "\",\"params\":" + params + "}", data -> reply[0] = data);
        // The handler may answer off the calling thread, so this polls until a reply is set.
        NetTestSupport.await(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }
}
