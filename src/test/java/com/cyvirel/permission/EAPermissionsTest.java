/*
 * Drives EAPermissions under Robolectric. There, a permission request shows up as an activity
 * started for result with the REQUEST_PERMISSIONS action, and it is answered by delivering a
 * result intent back. Grant records every reported PermissionModel and each return from the
 * settings screen. The cases are a denial followed by never-ask that leads to the settings screen,
 * a granted permission that does not block later requests, and a request with no host fragment
 * that stops retrying.
 */
package com.cyvirel.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EAPermissionsTest {

    /**
     * Collects results across calls; tests clear it between requests where needed.
     */
    static class Grant implements EAPermissions.PermissionGrant {
        final List<PermissionModel> results = new ArrayList<>();
        int settingReturns;

        @Override
        public void onPermissionGranted(List<PermissionModel> permissionList) {
            results.addAll(permissionList);
        }

        @Override
        public void onActivityResultSetting() {
            settingReturns++;
        }
    }

    /** Answers the system permission dialog that the fragment opened, as the user would. */
    static void answerPermissionDialog(Activity activity, String permission, int result) {
        // Takes the pending request. Asserting its action shows the system permission dialog was
        // opened, not some other screen.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        // The names and results arrays line up by index, one permission answered per call.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void deniedThenNeverAskOpensSettingsThenGrantedReportsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Grant grant = new Grant();

        new EAPermissions(activity).requestPermission(grant, Manifest.permission.CAMERA);
        // Idles 100 ms of main-looper time so the work the request posted runs before the dialog
        // is answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        answerPermissionDialog(activity, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        // The denial comes back as a single result that is not granted.
        assertEquals(1, grant.results.size());
        assertEquals(Manifest.permission.CAMERA, grant.results.get(0).getPermissionName());
        assertFalse(grant.results.get(0).isGranted());

        // "never ask again": no rationale any more, so the app's settings are offered instead
        new EAPermissions(activity).requestPermission(grant, Manifest.permission.CAMERA);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button leads to this app's details screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
        // A canceled return from settings is still counted once through onActivityResultSetting.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, grant.settingReturns);

        // Once the permission is granted, the result is reported at once, with no idling or dialog
        // answer before the assertion.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        grant.results.clear();
        new EAPermissions(activity).requestPermission(grant, Manifest.permission.CAMERA);
        assertEquals(1, grant.results.size());
        assertTrue(grant.results.get(0).isGranted());
    }

    @Test
    public void aGrantedPermissionNeitherCountsAsNeverAskNorHoldsBackAskingForAnother() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Grant grant = new Grant();
        new EAPermissions(first).requestPermission(grant, Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Granted in the shadow application as well as in the dialog's answer, so later checks see
        // it as held.
        shadowOf(first.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerPermissionDialog(first, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

        // on another screen, a permission the user once denied is asked of the system again,
        // alone and beside the granted one
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // With the rationale flag set, the denial of RECORD_AUDIO is not treated as never-ask.
        shadowOf(second.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        new EAPermissions(second).requestPermission(grant, Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        answerPermissionDialog(second, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED);
        // CAMERA is already granted, and only RECORD_AUDIO is answered through the system dialog.
        new EAPermissions(second).requestPermission(grant, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        answerPermissionDialog(second, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        // No settings dialog appeared at any step.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void requestWithoutHostFragmentGivesUpAfterItsRetryLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Grant grant = new Grant();
        new EAPermissionFragment(activity).requestOnePermisson(Manifest.permission.CAMERA, 1, grant);

        // Three seconds of looper time gives every retry room to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // ZERO means no task is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // Nothing was started and nothing was reported.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(grant.results.isEmpty());
    }
}
