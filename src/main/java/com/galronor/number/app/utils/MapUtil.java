package com.galronor.number.app.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

/**
 * Distance between map points and the zoom level that fits a route's bounding box.
 */
public class MapUtil {

    /**
     * Distance in metres along the ellipsoid, e.g. about 111 km for one degree of latitude.
     */
    public static double getDistance(LatLng start, LatLng end) {
        float[] results = new float[1];
        // WGS84 ellipsoid, in metres; the float result limits precision to about 7 significant
        // digits.
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, results);
        return results[0];
    }

    /**
     * Whole zoom level (3..21, 256-px Mercator tiles) at which the box fills at most 80% of the
     * screen width in both directions, the square the run snapshot captures. A single point gives 21.
     */
    public static float getZoom(double maxLat, double minLat, double maxLng, double minLng) {
        // Longitude span as a fraction of the world width: 0.036 degrees gives 0.0001.
        double lngSpan = (maxLng - minLng) / 360;
        // Mercator y as a fraction of the world height, so the same latitude span is taller nearer
        // the poles.
        double latSpan = mercator(maxLat) - mercator(minLat);
        double span = Math.max(lngSpan, latSpan);
        // Zero span would make the log below infinite.
        if (span <= 0) {
            return 21;
        }
        // Screen 1080 px, span 0.0001: 864 / 0.0256 = 33750, and log2 of that is 15.04, giving
        // zoom 15.
        double zoom = Math.floor(Math.log(DeviceUtils.getScreenWidth() * 0.8 / (256 * span)) / Math.log(2));
        return (float) Math.max(3, Math.min(21, zoom));
    }

    private static double mercator(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) / (2 * Math.PI);
    }
}
