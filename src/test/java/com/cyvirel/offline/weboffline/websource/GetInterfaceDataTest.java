/*
 * Checks GetInterfaceData's refresh of a cached JSON file from a URL, and its path cutting. A
 * reply whose state is not 0 must leave the cached file byte for byte as it was.
 */
package com.cyvirel.offline.weboffline.websource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetInterfaceDataTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aRefreshTheServerRefusesKeepsTheCachedData() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // This reply has state 1 with a message, unlike the cached file's state 0.
        server.enqueue(new MockResponse().setBody("{\"state\":1,\"msg\":\"busy\"}"));
        File cached = tmp.newFile("list.json");
        Files.write(cached.toPath(), "{\"state\":0,\"data\":[1]}".getBytes(StandardCharsets.UTF_8));

        new GetInterfaceData().getInterfaceData(cached.getPath(), Uri.parse(server.url("/list").toString()));
        // Waits up to five seconds for the refresh request, then 200 ms more so any write to the
        // file would have happened before it is read.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals("{\"state\":0,\"data\":[1]}", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        server.shutdown();
    }

    @Test
    public void aPathEndingInTheBusinessDirIsCutToNothing() {
        // "/m/shop" ends with the business dir "shop", so nothing is left.
        assertEquals("", new GetInterfaceData().getCutPath("/m/shop", "shop"));
    }
}
