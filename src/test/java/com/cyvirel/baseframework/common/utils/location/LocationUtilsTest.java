/*
 * Runs LocationUtils.INSTANCE.startLocation against Robolectric's LocationManager shadows. With
 * location off, it must report ERR_LOCATION_SERVICE and show a tip dialog whose OK button starts
 * location settings for a result. With a GPS fix, it must report success, save the coordinates for
 * getCoordinate and answer the same values to LocationHandler's getLocation call. The singleton
 * keeps state across the three starts, so the order of steps matters.
 */
package com.cyvirel.baseframework.common.utils.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.location.interfaces.ResultCurrentLocation;
import com.cyvirel.baseframework.common.utils.location.model.LocationFailModel;
import com.cyvirel.baseframework.common.utils.location.model.LocationSuccessModel;
import com.cyvirel.baseframework.jsbridge.handler.LocationHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    /**
     * Keeps the last success and fail model it was given. A new Result per start keeps an earlier
     * outcome from leaking into later asserts.
     */
    static class Result implements ResultCurrentLocation {
        LocationSuccessModel success;
        LocationFailModel fail;

        @Override
        public void onLocationSucess(LocationSuccessModel model) {
            success = model;
        }

        @Override
        public void onLocationFail(LocationFailModel model) {
            fail = model;
        }
    }

    /** Sets the location state of the device, as seen by the activity and by the location client. */
    private static void device(Activity activity, boolean on, Location last) throws Exception {
        // The private context field of LocationUtils is read by reflection. Its LocationManager
        // shadow is separate from the activity's, so both must be given the same state.
        Field held = LocationUtils.class.getDeclaredField("context");
        held.setAccessible(true);
        for (Context context : new Context[]{activity, (Context) held.get(LocationUtils.INSTANCE)}) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).setLocationEnabled(on);
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
            // The fix is set as the GPS provider's last known location; passing null clears it.
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        }
    }

    @Test
    public void locationOffAsksForSettingsAndAFixIsSavedAsWgs84ForCallersAndH5() throws Exception {
        // The Robolectric application is set only when nothing has set the static yet, so a value
        // placed earlier in the same JVM is left as it is.
        if (AppInstanceUtils.INSTANCE == null) {
            AppInstanceUtils.INSTANCE = RuntimeEnvironment.getApplication();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        device(activity, false, null);
        Result result = new Result();
        LocationUtils.INSTANCE.startLocation(activity, result);
        // The failure is read straight after the call, with no looper idle, so it must be reported
        // synchronously.
        assertEquals(LocationFailModel.ERR_LOCATION_SERVICE, result.fail.getErrorReason());
        assertNull(result.success);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking OK and then idling runs any posted work before the started activity is read.
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The request code ties the settings result back to a location start.
        assertEquals(ConstantsLocation.LOCATION_REQUEST_START_LOCATION, settings.requestCode);
        // still off on the next start: the tip is shown again
        LocationUtils.INSTANCE.startLocation(activity, new Result());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        device(activity, true, fix);
        result = new Result();
        LocationUtils.INSTANCE.startLocation(activity, result);
        // Idling lets callbacks posted to the main looper deliver the result before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.fail);
        // Coordinates come back as strings. They are parsed and compared with the values the
        // WGS-84 fix was given.
        assertEquals(39.9087, Double.parseDouble(result.success.getLatitude()), 1e-5);
        assertEquals(116.3975, Double.parseDouble(result.success.getLongitude()), 1e-5);

        // getCoordinate returns longitude at index 0 and latitude at index 1, the reverse of the
        // usual latitude-then-longitude order.
        String[] saved = LocationUtils.INSTANCE.getCoordinate(activity);
        assertEquals(116.3975, Double.parseDouble(saved[0]), 1e-5);
        assertEquals(39.9087, Double.parseDouble(saved[1]), 1e-5);

        final String[] reply = new String[1];
        // The request has the bridge shape, an apiName plus params. The reply is read right after
        // handle returns, with no looper idle.
        new LocationHandler(activity).handle("{\"apiName\":\"getLocation\",\"params\":{}}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                reply[0] = data;
            }
        });
        JSONObject located = JSON.parseObject(reply[0]).getJSONObject("data");
        // The handler must answer with exactly the saved strings, longitude and latitude under
        // their own keys.
        assertEquals(saved[0], located.getString("longitude"));
        assertEquals(saved[1], located.getString("latitude"));
    }
}
