/*
 * Checks CrashReportUtil in the test environment. With env 0, a stored token and a stored login
 * phone, initialization and onCreate are expected to configure Bugly with the test app id, the
 * TEST channel, user data, and the phone as user id. The test then passes SellerDefaultSubscriber
 * two errors and scans Robolectric's log for what Bugly reported: the connection error is expected
 * to be skipped and the other one reported. tearDown sets env back to 9 for later tests.
 */
package com.calrezo.commonframework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.net.rx.SellerDefaultSubscriber;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.ConnectException;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CrashReportUtilTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        LocalInfoControlCenter.INSTANCES.setEnv(9);
        server.shutdown();
    }

    /**
     * A report counts as found when a log line's tag starts with CrashReport and its message
     * contains the text. Lines with a null message are skipped.
     */
    private static boolean reported(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("CrashReport") && item.msg != null && item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void testEnvStartsBuglyWithTheUserDataAndUnclassifiedErrorsAreReported() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Bugly's own uploads go to this machine
        CrashReport.setServerUrl(server.url("/bugly").toString());
        Application app = RuntimeEnvironment.getApplication();
        LocalInfoControlCenter.INSTANCES.setEnv(0);
        LocalInfoControlCenter.INSTANCES.setToken("tk1");
        SharePreferenceUtils.setValue(app, CrashReportUtil.LOGIN_PHONE, "13800000000");

        CrashReportUtil.INSTANCES.initialization(app);
        CrashReportUtil.INSTANCES.onCreate(app);
        assertEquals("YOUR_BUGLY_TEST_APP_ID", CrashReport.getAppID());
        assertEquals("TEST", CrashReport.getAppChannel());
        // the report tells whether a user was signed in, never the session token itself
        assertEquals("set", CrashReport.getUserData(app, "token"));
        // The env user data is expected to name the test environment that setEnv(0) selected.
        assertEquals("TEST_ENV", CrashReport.getUserData(app, "ENV"));
        assertEquals("13800000000", CrashReport.getUserId());

        SellerDefaultSubscriber<Object> subscriber = new SellerDefaultSubscriber<Object>(null) {
            @Override
            public void onNext(Object o) {
            }
        };
        subscriber.onError(new ConnectException("offline"));
        subscriber.onError(new IllegalStateException("boom"));
        // Reporting happens later, so the loop runs the main looper and sleeps up to 100 times,
        // about five seconds, until "boom" appears in the log.
        for (int i = 0; i < 100 && !reported("boom"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(reported("boom"));
        // The ConnectException is expected to stay out of the crash report while the
        // IllegalStateException is sent.
        assertFalse(reported("offline"));
    }
}
