// Stands in for the Baidu map SDK (a renderer and a device; plain stand-in).
package com.baidu.mapapi;

import android.content.Context;

/** Nothing to load here: the stand-in map draws itself in plain Android views. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
