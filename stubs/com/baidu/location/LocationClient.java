// Stands in for the Baidu location SDK (a device; plain stand-in over android.location).
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes GPS fixes from LocationManager (every scan span ms, on the main looper) and hands each to
 * the registered listeners as a BDLocation, with its address from Geocoder when asked for.
 */
public class LocationClient {
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            BDLocation location = new BDLocation(fix, option.isNeedAddress ? address(fix) : "");
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        // Only the GPS provider is asked and the coordinate type is ignored, so fixes come in
        // Android's WGS-84. A scan span of 0 gives continuous updates here, whereas the Baidu SDK
        // then locates just once.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, fixListener, Looper.getMainLooper());
    }

    public void stop() {
        manager.removeUpdates(fixListener);
    }

    private String address(Location fix) {
        try {
            List<android.location.Address> list = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return "";
            }
            android.location.Address a = list.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                sb.append(a.getAddressLine(i));
            }
            return sb.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
