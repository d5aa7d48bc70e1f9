// Stands in for the Baidu map SDK (a renderer and a device; plain stand-in).
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
