// Stands in for the Baidu location SDK (a device; plain stand-in over android.location).
package com.baidu.location;

public final class Address {
    /** The full address line, "" when the geocoder has none. */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
