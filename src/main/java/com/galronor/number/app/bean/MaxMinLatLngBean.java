/*
 * Tracks the bounding box of a set of map points: it starts as a single point, and each setter
 * only moves a bound outward, never inward, so the box only grows. The center getters return the
 * midpoint of that box.
 */
package com.galronor.number.app.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * 类描述：最大最小点位
 */
public class MaxMinLatLngBean {
    private double maxLng;
    private double minLng;
    private double maxLat;
    private double minLat;

    /**
     * A null point leaves all four bounds at 0.0, so later points are compared against zero.
     */
    public MaxMinLatLngBean(LatLng latLng) {
        if (latLng == null)
            return;
        maxLat = latLng.latitude;
        minLat = latLng.latitude;
        maxLng = latLng.longitude;
        minLng = latLng.longitude;
    }

    public double getMaxLng() {
        return maxLng;
    }

    public void setMaxLng(double maxLng) {
        // Only a larger value is kept; this setter, and the three below it, ignore values that
        // would shrink the box.
        if (maxLng > this.maxLng) {
            this.maxLng = maxLng;
        }
    }

    public double getMinLng() {
        return minLng;
    }

    public void setMinLng(double minLng) {
        if (minLng < this.minLng) {
            this.minLng = minLng;
        }
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        if (maxLat > this.maxLat) {
            this.maxLat = maxLat;
        }
    }

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        if (minLat < this.minLat) {
            this.minLat = minLat;
        }
    }

    /**
     * Example: minLat 30 and maxLat 32 give a center latitude of 31.
     */
    public double getCenterLat() {
        return (maxLat + minLat) / 2;
    }

    public double getCenterLng() {
        return (maxLng + minLng) / 2;
    }
}
