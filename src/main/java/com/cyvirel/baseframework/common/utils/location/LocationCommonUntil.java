package com.cyvirel.baseframework.common.utils.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

/**
 * State of the device's location providers.
 */
public enum LocationCommonUntil {
    INSTANCE;

    /**
     * Whether GPS or network (WLAN / cell) location is on.
     */
    public boolean isOpenGpsWlan(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either provider is on, so a device with only network location still counts.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Checks GPS only; network location on its own gives false.
     */
    public boolean getGpsState(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Asks the system settings widget to flip GPS; systems that no longer take this request
     * ignore it.
     */
    public void toggleGps(Context context) {
        Intent intent = new Intent();
        // The settings widget is addressed by class name. Where no such receiver exists, the
        // broadcast goes unanswered.
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setData(Uri.parse("custom:3"));
        context.sendBroadcast(intent);
    }
}
