/*
 * Stand-in for the Baidu location SDK's BDLocation (a device service, not available here): one
 * position fix, longitude and latitude.
 */
package com.baidu.location;

public class BDLocation {
    private final double longitude;
    private final double latitude;

    public BDLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
