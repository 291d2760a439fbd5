package com.cyvirel.baseframework.common.utils.location.model;

import com.baidu.location.BDLocation;

/**
 * A location fix: WGS-84 latitude and longitude as text, with the Baidu fix it came from.
 */
public class LocationSuccessModel {
    private String latitude;
    private String longitude;
    /**
     * The constructor does not set this, so it stays null until setBdLocation is called.
     */
    private BDLocation bdLocation;

    /**
     * Latitude and longitude are fixed here; only the Baidu fix can be set later.
     */
    public LocationSuccessModel(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }
}
