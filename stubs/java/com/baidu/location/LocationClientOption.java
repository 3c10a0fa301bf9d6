// Stand-in for the Baidu location SDK's LocationClientOption: the options a location client runs
// with. A device stand-in written for this app, not the real SDK; it holds no options, since the
// app only passes the default one back to LocationService.
package com.baidu.location;

/**
 * Options for a location client.
 */
public class LocationClientOption {
}
