// Stand-in for the Baidu location SDK's BDLocation: one location fix with its type and city. A
// device stand-in written for this app, not the real SDK.
package com.baidu.location;

/**
 * A location fix reported to a BDLocationListener.
 */
public class BDLocation {

    /** Location type of a successful network fix. */
    public static final int TypeNetWorkLocation = 161;

    /** Location type of a failure on the location server. */
    public static final int TypeServerError = 167;

    private final int locType;

    private final String city;

    public BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }
}
