package com.baidu.mapapi.model;

/**
 * Stand-in for Baidu's {@code com.baidu.mapapi.model.LatLng} (the map SDK is not served here): a
 * point in BD09 coordinates.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
