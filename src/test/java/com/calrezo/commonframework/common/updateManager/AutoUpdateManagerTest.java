/*
 * Drives AutoUpdateManager against a local MockWebServer. check queues an upgrade reply, runs
 * checkUpdate, waits until a new dialog or a toast appears, and then verifies the request path and
 * the form body with the current version code. A needUpgrade of "2" gives an optional dialog, "1"
 * a forced one with an exit button, and "0" a toast plus one callback. The download tests serve a
 * throttled APK body and follow the progress dialog. They check either the install intent or, on
 * cancel, the stopped task and the ExitEvent posted on EventBus, which the test itself subscribes
 * to.
 */
package com.calrezo.commonframework.common.updateManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.calrezo.commonframework.R;
import com.cyvirel.baseframework.common.event.ExitEvent;
import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.network.NetTestSupport;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateManagerTest {

    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    /**
     * These fields are written from callbacks and read by the polling test thread; volatile makes
     * each write visible to those polls.
     */
    private volatile int callbacks;
    private volatile ExitEvent exit;

    @Subscribe
    public void onExit(ExitEvent event) {
        exit = event;
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        NetTestSupport.setUp(server, null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the process-wide update state left by an earlier test. The forced-update test
        // later reads the task reference and isDoUpdated from this same singleton.
        AutoUpdateManagerUtil.INSTANCES.resetCheckUpdateProcess();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    private Dialog check(String needUpgrade) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"\",\"data\":{\"needUpgrade\":\"" + needUpgrade
                + "\",\"msg\":\"修复问题\",\"newUrl\":\"" + server.url("/app.apk") + "\"}}"));
        // A new manager is made for each check. Every callback it fires adds to the shared
        // callbacks counter.
        AutoUpdateManager manager = new AutoUpdateManager(false);
        manager.registerICallBackForAutoUpdate(() -> callbacks++);
        // The previous dialog is kept so the wait ends only on a new dialog, and the toast is
        // reset so an old toast cannot end the wait either.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        manager.checkUpdate();
        NetTestSupport.await(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.getTextOfLatestToast() != null);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("/portal/client/upgrade.do", recorded.getPath());
        // The body is a single form field: curver followed by the version code, for example
        // curver=1 for version code 1.
        assertEquals("curver=" + Platform.getVersionCode(activity), recorded.getBody().readUtf8());
        return ShadowDialog.getLatestDialog();
    }

    private void serveApk(byte[] apk, long bytesPerSecond) {
        // throttleBody sends at most bytesPerSecond each second. At 1 << 20 the 3000 bytes arrive
        // at once, while 1000 per second stretches 20000 bytes over about 20 seconds, which leaves
        // time to cancel.
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)).throttleBody(bytesPerSecond, 1, TimeUnit.SECONDS));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void optionalUpdateDownloadsTheApkAndAsksToInstallIt() throws Exception {
        byte[] apk = new byte[3000];
        Arrays.fill(apk, (byte) 7);
        Dialog dialog = check("2");
        assertEquals("修复问题", text(dialog, R.id.content));
        assertEquals("暂不更新", text(dialog, R.id.left));
        assertEquals("立即更新", text(dialog, R.id.right));

        serveApk(apk, 1 << 20);
        dialog.findViewById(R.id.right).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The install activity is expected to start only after the whole file has been written, so
        // the test waits for it.
        NetTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path points at the downloaded file, whose bytes must equal the 3000
        // bytes served.
        assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath())));
        assertEquals("下载中(100%)", text(progress, R.id.progress_tv));
        assertFalse(progress.isShowing());
    }

    @Test
    public void noUpgradeSaysCurrentAndCancellingAForcedUpdateStopsTheDownloadAndExits() throws Exception {
        check("0");
        assertEquals("已是最新版本，无需升级", ShadowToast.getTextOfLatestToast());
        // The "0" reply is expected to call the registered callback exactly once.
        assertEquals(1, callbacks);

        Dialog forced = check("1");
        assertEquals("退出", text(forced, R.id.left));
        serveApk(new byte[20000], 1000);
        forced.findViewById(R.id.right).performClick();
        UpdateAsyncTask task = AutoUpdateManagerUtil.INSTANCES.getUpdateAsyncTaskReference().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Three requests are the "0" check, the "1" check and the APK download, so the download
        // has begun when cancel is pressed.
        NetTestSupport.await(() -> server.getRequestCount() == 3);
        progress.findViewById(R.id.cancel).performClick();
        // Cancel is expected to cancel the running task, clear the done flag and show the cancel
        // toast. For a forced update it also posts ExitEvent, which finishes the activity.
        assertTrue(task.isCancelled());
        assertFalse(AutoUpdateManagerUtil.INSTANCES.isDoUpdated());
        assertEquals("更新取消", ShadowToast.getTextOfLatestToast());
        NetTestSupport.await(() -> exit != null);
        assertTrue("the exit finishes the app's activities", activity.isFinishing());
        // Because the download was cut short, no install intent may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateWithNoScreenOrAFinishingOneShowsNothing() {
        Dialog before = ShadowDialog.getLatestDialog();
        // Both a null activity and a finishing one are expected to be ignored, so the latest
        // dialog stays the one seen before.
        new OptionalAutoUpdateHandler(null, new UpdateBean()).onUpdate((Activity) null);
        activity.finish();
        new OptionalAutoUpdateHandler(null, new UpdateBean()).onUpdate(activity);
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
