// Stands in for the Baidu map SDK (a renderer and a device; plain stand-in).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
