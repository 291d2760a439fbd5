/*
 * Exercises the disk cache used when the offline package is off. The first request for a static
 * file with a hash in its name returns null while the file downloads, and the next request is
 * served from disk. A file without a hash is never fetched, and the page's clearCache bridge call
 * deletes the cached file. setUp stores the preference flag and builds the file map before
 * startWebOffLineRes.
 */
package com.cyvirel.offline.webcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.calrezo.commonframework.handler.ClearCacheHandler;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.offline.WebResCache;
import com.cyvirel.offline.weboffline.constants.CacheConfig;
import com.cyvirel.offline.weboffline.utils.WebCacheUtils;
import com.cyvirel.offline.weboffline.utils.offlineSharePreferenceUtils;
import com.ea.net.utils.FileUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebCacheRequestResourceTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        AppInstanceUtils.INSTANCE = app;
        // the disk cache download runs in place
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // the new-package check turned the offline package off: the second-level cache is used
        offlineSharePreferenceUtils.setValue(app, "usedOffline", false);
        WebCacheUtils.getInstance().creatFileMap();
        // Passes no storage root and no server URL.
        WebResCache.startWebOffLineRes(new CacheConfig("seller", 1, null, null));
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        // later apps start with the offline package on
        offlineSharePreferenceUtils.removeAll(RuntimeEnvironment.getApplication());
        server.shutdown();
    }

    @Test
    public void aStaticFileIsFetchedOnceThenServedFromDiskUntilCleared() throws Exception {
        server.enqueue(new MockResponse().setBody("var a=1;"));
        String url = server.url("/static/app-1a2b.js").toString();

        // The first hit returns null, leaving this load to the network, while the file downloads
        // in place.
        assertNull(intercept(url));
        WebResourceResponse cached = intercept(url);
        assertEquals("application/javascript", cached.getMimeType());
        assertEquals("var a=1;", read(cached.getData()));
        // Only one request was made, so the second intercept came from disk.
        assertEquals(1, server.getRequestCount());
        // a third-party file, without a hash in its name, is left to the network
        assertNull(intercept(server.url("/lib/jquery.js").toString()));
        // Still one request: jquery.js was not downloaded.
        assertEquals(1, server.getRequestCount());

        // The cache file is named by hashKeyForDisk of the bare file name, not the full URL.
        File file = new File(WebCacheUtils.getInstance().getCacheFilePath(), FileUtils.hashKeyForDisk("app-1a2b.js"));
        assertTrue(file.exists());
        // the page's clearCache
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ClearCacheHandler(new BridgeHandlerParam(activity, null, "", null, null, null, null, null, ""))
                .handle("{\"apiName\":\"clearCache\"}", null);
        // Deletion may finish after handle() returns, so the file is polled for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (file.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(file.exists());
    }

    private WebResourceResponse intercept(String url) {
        // Passes a null WebView and a lambda request that gives only the parsed Uri.
        return WebCacheUtils.getInstance().getmInterceptRequestResource().shouldInterceptRequest(null, () -> Uri.parse(url));
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream is = in) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
