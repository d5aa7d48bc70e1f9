// Stands in for the Baidu location SDK (a device; plain stand-in over android.location).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
