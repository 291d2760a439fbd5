/*
 * Runs the offline package cache against a MockWebServer, with a temporary folder as storage root.
 * start() queues the version-check reply and any package, launches the cache and handles its
 * service intent in place. Each test then checks which URLs intercept() serves from disk, with
 * what MIME type and body, and which fall through as null. The cases are a preset package copied
 * and served, a newer zip downloaded and merged, a broken zip that leaves the old files, and a
 * local package newer than the preset that wins. The app instance, preferences and Rx io scheduler
 * are shared state, set in setUp and undone in tearDown.
 */
package com.cyvirel.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.offline.weboffline.base.WebCacheService;
import com.cyvirel.offline.weboffline.constants.CacheConfig;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.cyvirel.offline.weboffline.impl.CheckLocalResAction;
import com.cyvirel.offline.weboffline.utils.WebCacheUtils;
import com.cyvirel.offline.weboffline.utils.offlineSharePreferenceUtils;
import com.cyvirel.offline.weboffline.websource.CommonInterceptRequestResource;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebResCacheTest {
    private static final String HOST = "h5.mall.example";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private String sd;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free loopback port; server.url() then gives the real address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        AppInstanceUtils.INSTANCE = app;
        // Clears preferences so a version or flag stored by another test does not carry over.
        offlineSharePreferenceUtils.removeAll(app);
        // Every package path hangs off this root, for example sd + LOCAL_FOLDER_ROOT_CONTENT_PATH
        // + "/h5.mall.example/index.html".
        sd = tmp.getRoot().getPath();
        // the service's requests and the package download run in place
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        // Restores the default schedulers so the trampoline does not leak into other test classes.
        RxJavaPlugins.reset();
        // later apps start with the offline package on
        offlineSharePreferenceUtils.removeAll(RuntimeEnvironment.getApplication());
        server.shutdown();
    }

    @Test
    public void startCopiesThePresetAndServesItsListedPaths() throws Exception {
        // The newest version equals the preset's and there is no download URL, so nothing is
        // fetched.
        start("1.0.0", "");

        assertTrue(WebCacheUtils.getInstance().getmInterceptRequestResource() instanceof CommonInterceptRequestResource);
        assertTrue(new File(sd + Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH + "/" + HOST + "/index.html").exists());
        WebResourceResponse page = intercept("http://" + HOST + "/index.html");
        assertEquals("text/html", page.getMimeType());
        assertTrue(read(page.getData()).contains("离线资源包页面"));
        // other.html is not listed in resource.json, so it falls through as null, and so does any
        // other host.
        assertNull(intercept("http://" + HOST + "/other.html"));
        assertNull(intercept("http://other.example/index.html"));
        // The first recorded request is the version check. Its form body carries the platform
        // given to CacheConfig and the installed version.
        String check = server.takeRequest().getBody().readUtf8();
        assertTrue(check, check.contains("platformName=seller") && check.contains("packageVersion=1.0.0"));
    }

    @Test
    public void aNewerServerPackageIsDownloadedMergedAndServed() throws Exception {
        // 1.1.0 is newer than the installed 1.0.0, so the second queued reply, the zip, is
        // downloaded.
        start("1.1.0", server.url("/pkg.zip").toString(), new MockResponse().setBody(new Buffer().write(zip(config("1.1.0")))));

        // checkLocalRes now reports the merged package's version.
        assertEquals("1.1.0", CheckLocalResAction.checkLocalRes());
        WebResourceResponse js = intercept("http://" + HOST + "/app-2.js");
        assertEquals("application/javascript", js.getMimeType());
        assertEquals("var v=2;", read(js.getData()));
        assertEquals("<p>v2</p>", read(intercept("http://" + HOST + "/index.html").getData()));
        // The download folder is removed once merging is done.
        assertFalse(new File(sd + Constant.SERVER_FOLDER_ROOT_PATH).exists());
    }

    @Test
    public void aPackageListingAHostWithoutPathsIsStillMerged() throws Exception {
        // The base config ends in "}]}]}". Replacing its only "]}]}" closes HOST's list, appends
        // {"host":"other.example","requestResource":[]}, and closes the outer list and object
        // again.
        String config = config("1.1.0").replace("]}]}", "]},{\"host\":\"other.example\",\"requestResource\":[]}]}");
        start("1.1.0", server.url("/pkg.zip").toString(), new MockResponse().setBody(new Buffer().write(zip(config))));

        assertEquals("1.1.0", CheckLocalResAction.checkLocalRes());
        // A host with no paths does not stop HOST's files from being merged and served.
        assertEquals("<p>v2</p>", read(intercept("http://" + HOST + "/index.html").getData()));
    }

    @Test
    public void aBrokenPackageLeavesTheLocalOneAsItWas() throws Exception {
        // The download returns plain text, so unzipping fails.
        start("1.1.0", server.url("/pkg.zip").toString(), new MockResponse().setBody("not a zip"));

        // Two requests were made, the check and the download, with no retry.
        assertEquals(2, server.getRequestCount());
        assertEquals("1.0.0", CheckLocalResAction.checkLocalRes());
        assertTrue(read(intercept("http://" + HOST + "/index.html").getData()).contains("离线资源包页面"));
        // Nothing from the failed package is served, and its temporary folder is gone.
        assertNull(intercept("http://" + HOST + "/app-2.js"));
        assertFalse(new File(sd + Constant.SERVER_FOLDER_ROOT_PATH).exists());
    }

    @Test
    public void aLocalPackageNewerThanThePresetIsKept() throws Exception {
        // Writes a 2.0.0 package into the local folder before start, as if it had been installed
        // earlier.
        File local = new File(sd + Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH);
        new File(local, HOST).mkdirs();
        Files.write(new File(local, "resource.json").toPath(), config("2.0.0").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(local, HOST + "/index.html").toPath(), "<p>local</p>".getBytes(StandardCharsets.UTF_8));

        // The preset is 1.0.0, older than 2.0.0, so the existing local files stay in place.
        start("1.0.0", "");

        assertEquals("<p>local</p>", read(intercept("http://" + HOST + "/index.html").getData()));
    }

    /** Starts the cache as the app does, the server's check answering newestVersion, then the further replies. */
    private void start(String newestVersion, String downloadUrl, MockResponse... further) {
        // MockWebServer answers in the order replies are queued, so the check reply goes first and
        // any further replies, such as the zip, follow it.
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\",\"data\":{\"newestVersion\":\"" + newestVersion
                + "\",\"downloadUrl\":\"" + downloadUrl + "\"}}"));
        for (MockResponse response : further) {
            server.enqueue(response);
        }
        WebResCache.startWebOffLineRes(new CacheConfig("seller", 1, sd, server.url("/").toString()));
        // Handles the service's intent on this thread. With the trampoline scheduler, the check
        // and any download finish before this returns.
        Robolectric.buildIntentService(WebCacheService.class, new Intent(app, WebCacheService.class)).handleIntent();
        // Runs whatever the service posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebResourceResponse intercept(String url) {
        // Passes a null WebView and, as the request, a lambda that gives only the parsed Uri.
        return WebCacheUtils.getInstance().getmInterceptRequestResource().shouldInterceptRequest(null, () -> Uri.parse(url));
    }

    private static String config(String version) {
        // Builds resource.json listing index.html and app-2.js under HOST, each with its MIME
        // type.
        return "{\"version\":\"" + version + "\",\"interceptRequestResourceList\":[{\"host\":\"" + HOST
                + "\",\"requestResource\":[{\"path\":\"index.html\",\"mimeType\":\"text/html\"},"
                + "{\"path\":\"app-2.js\",\"mimeType\":\"application/javascript\"}]}]}";
    }

    private static byte[] zip(String resourceJson) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Names and bodies alternate, so the loop steps by two: i is an entry name and i + 1
            // is its content.
            String[] entries = {"resource.json", resourceJson, HOST + "/index.html", "<p>v2</p>", HOST + "/app-2.js", "var v=2;"};
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // Read only after try-with-resources has closed the stream, which writes the zip's central
        // directory; bytes taken earlier would not unzip.
        return bytes.toByteArray();
    }

    private static String read(InputStream in) throws Exception {
        // Closes the response stream and decodes the bytes as UTF-8, the encoding the files were
        // written in.
        try (InputStream is = in) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
