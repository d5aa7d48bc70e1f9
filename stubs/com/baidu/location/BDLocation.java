// Stands in for the Baidu location SDK (a device; plain stand-in over android.location).
package com.baidu.location;

import android.location.Location;

/** One fix from Android's LocationManager, in the units of the SDK it stands in for. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final float speed;
    private final Address address;

    BDLocation(Location fix, String address) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        radius = fix.getAccuracy();
        direction = fix.getBearing();
        // m/s to km/h
        speed = fix.getSpeed() * 3.6f;
        this.address = new Address(address);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Bearing in degrees. */
    public float getDirection() {
        return direction;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public Address getAddress() {
        return address;
    }
}
