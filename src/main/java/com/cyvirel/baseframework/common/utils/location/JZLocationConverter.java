/*
 * Converts a point to GCJ-02 in one step, using a fixed shift and a small polar correction. For
 * points inside the bounding box, it then inverts the forward GCJ-02 shift by fixed-point
 * iteration: each round computes the shift at the current guess and subtracts it from the GCJ-02
 * point. Points outside the box come back as the GCJ-02 result.
 */
package com.cyvirel.baseframework.common.utils.location;

/**
 * Converts Baidu BD-09 coordinates to WGS-84: BD-09 to GCJ-02, then GCJ-02 to WGS-84 (solved by
 * iterating the GCJ-02 offset; points outside China carry no GCJ-02 offset).
 */
public class JZLocationConverter {
    /**
     * Scales a coordinate into the angle used by the small sine and cosine corrections of the
     * BD-09 step.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static LatLng bd09ToWgs84(LatLng bd) {
        double x = bd.getLongitude() - 0.0065;
        double y = bd.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLat = z * Math.sin(theta);
        double gcjLng = z * Math.cos(theta);
        // The box test runs on the intermediate GCJ-02 point, not on the input.
        if (outOfChina(gcjLat, gcjLng)) {
            return new LatLng(gcjLat, gcjLng);
        }
        double lat = gcjLat;
        double lng = gcjLng;
        // Ten rounds of wgs = gcj - offset(wgs), starting from wgs = gcj; the loop stops by count,
        // not by tolerance.
        for (int i = 0; i < 10; i++) {
            double[] d = gcjOffset(lat, lng);
            lat = gcjLat - d[0];
            lng = gcjLng - d[1];
        }
        return new LatLng(lat, lng);
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * The GCJ-02 shift {dLat, dLng} of a WGS-84 point.
     */
    private static double[] gcjOffset(double lat, double lng) {
        // The shift is built from polynomial and sine terms of the point taken relative to
        // longitude 105 and latitude 35, then scaled to degrees below.
        double x = lng - 105.0;
        double y = lat - 35.0;
        double sinSix = 20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI);
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + sinSix * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + sinSix * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the radius of curvature at that latitude, meridian for latitude and parallel
        // times cosine for longitude, which turns the shift into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    public static class LatLng {
        private double latitude;
        private double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
