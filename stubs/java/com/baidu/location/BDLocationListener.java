// Stand-in for the Baidu location SDK's BDLocationListener: receives location fixes. A device
// stand-in written for this app, not the real SDK.
package com.baidu.location;

/**
 * Receives the location fixes a location client reports.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
