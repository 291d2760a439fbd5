/*
 * Checks UpgradeController's version request and its ConfigDao store. The request goes to
 * Constants.HOST_HTTP, which points at a MockWebServer, and the reply's entity reaches the app as
 * a broadcast extra. ConfigDao writes to the "eaec.conf" shared preferences, and setting the login
 * to null clears it.
 */
package com.cyvirel.webcloud.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.common.updateManager.cloudUpdate.EsunnyUpgradeEntity;
import com.cyvirel.webcloud.constants.ConfigDao;
import com.cyvirel.webcloud.entity.LoginEntity;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpgradeControllerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void reqUpgradeAsksTheCloudHostOfTheSettingAndTheSettingsAreKept() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // This is a static field, so it is set before reqUpgrade runs.
        Constants.HOST_HTTP = server.url("/").toString();
        // The reply offers version 99999 in force mode.
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\",\"data\":{\"version\":\"99999\","
                + "\"url\":\"http://127.0.0.1:9/app.apk\",\"mode\":\"" + UpgradeController.UpdateType.TYPE_FORCE + "\"}}"));

        new UpgradeController().reqUpgrade();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The exact path, doubled slash included, and the form body the controller sends.
        assertEquals("/customer//mobile/mversion", request.getPath());
        assertEquals("appid=seller", request.getBody().readUtf8());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Polls up to 250 times, idling the main looper and then sleeping 20 ms, until a broadcast
        // is recorded.
        for (int i = 0; i < 250 && sent.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The entity carries the URL from the reply unchanged.
        EsunnyUpgradeEntity entity = (EsunnyUpgradeEntity) sent.get(0).getSerializableExtra("extra_update_version");
        assertEquals("http://127.0.0.1:9/app.apk", entity.url);

        // the controller's settings store keeps what the seller saved
        ConfigDao dao = new UpgradeController().mConfigDao;
        dao.setAccount("seller01");
        LoginEntity login = new LoginEntity();
        login.fullname = "张三";
        dao.setLoginInfo(login);
        assertEquals("seller01", RuntimeEnvironment.getApplication().getSharedPreferences("eaec.conf", 0)
                .getString("user_account", null));
        // The login entity is stored as text that holds its fields.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("eaec.conf", 0)
                .getString("user_login_info", "").contains("张三"));
        // and forgets the login cleared at logout
        dao.setLoginInfo(null);
        assertNull(dao.getLoginInfo());
    }
}
