/*
 * Tests CloudUpdateManager through the upgrade API of AppInfoHandler. The same handler is called
 * twice against a local MockWebServer. A reply with the current version code gives only the
 * already-current toast, and a reply with that code plus one broadcasts an update intent carrying
 * the parsed entity.
 */
package com.calrezo.commonframework.common.updateManager.cloudUpdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calrezo.commonframework.handler.AppInfoHandler;
import com.cyvirel.baseframework.network.NetTestSupport;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudUpdateManagerTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the version-check reply. Only the version changes between calls, and the url checked
     * later comes from here.
     */
    private static String reply(String version) {
        return "{\"status\":\"0\",\"msg\":\"\",\"data\":{\"version\":\"" + version
                + "\",\"url\":\"http://127.0.0.1/app.apk\",\"content\":\"新版本\",\"appid\":\"seller\",\"mode\":\"2\"}}";
    }

    @Test
    public void upgradeFromThePageBroadcastsANewerVersionElseSaysItIsCurrent() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = NetTestSupport.setUp(server, null, null);
        AppInfoHandler handler = new AppInfoHandler(null);

        server.enqueue(new MockResponse().setBody(reply(String.valueOf(CloudUpdateManager.getVersionCode()))));
        handler.handle("{\"apiName\":\"upgrade\",\"params\":{}}", null);
        NetTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本，无需升级", ShadowToast.getTextOfLatestToast());
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        // The expected path keeps its double slash, so any change to how the base URL and the path
        // are joined breaks this check.
        assertEquals("/customer//mobile/mversion", recorded.getPath());
        // The POST body sends the app id as a single form field.
        assertEquals("appid=seller", recorded.getBody().readUtf8());

        server.enqueue(new MockResponse().setBody(reply(String.valueOf(CloudUpdateManager.getVersionCode() + 1))));
        handler.handle("{\"apiName\":\"upgrade\",\"params\":{}}", null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        NetTestSupport.await(() -> !sent.isEmpty());
        assertEquals("action_update_version", sent.get(0).getAction());
        EsunnyUpgradeEntity entity = (EsunnyUpgradeEntity) sent.get(0).getSerializableExtra("extra_update_version");
        assertEquals("http://127.0.0.1/app.apk", entity.url);
        // The newer version leads to a broadcast with no toast, so the count stays at the one
        // toast from the first call.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
