// Stand-in for the LocationService wrapper that apps copy from Baidu's location demo. A device
// stand-in written for this app, not the real SDK: each start() reports, on the main looper, one
// network fix whose city is the system property "location.city"; with that property unset it
// reports nothing, like a device with no fix.
package com.baidu.location.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports location fixes to registered listeners between start() and stop().
 */
public class LocationService {

    /** System property holding the city the stand-in device is in. */
    private static final String CITY_PROPERTY = "location.city";

    private final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new ArrayList<>();

    private LocationClientOption option;

    /** The report posted by start() and not yet delivered, or null. */
    private Runnable pendingReport;

    public LocationService(Context context) {
        this.context = context;
    }

    /**
     * Adds a listener; answers false for null.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Keeps the option; answers false for null.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        this.option = option;
        return true;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        return new LocationClientOption();
    }

    /**
     * Posts one report of the city in the "location.city" property to the main looper. Does
     * nothing while a report is still pending or when the property is unset.
     */
    public void start() {
        if (pendingReport != null) {
            return;
        }
        String city = System.getProperty(CITY_PROPERTY);
        if (city == null || city.isEmpty()) {
            return;
        }
        final BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, city);
        pendingReport = new Runnable() {
            @Override
            public void run() {
                pendingReport = null;
                // A copy, since listeners may unregister themselves while being told.
                List<BDLocationListener> current = new ArrayList<>(listeners);
                for (BDLocationListener listener : current) {
                    listener.onReceiveLocation(location);
                }
            }
        };
        mainHandler.post(pendingReport);
    }

    /**
     * Stops reporting; a report not yet delivered is dropped.
     */
    public void stop() {
        if (pendingReport != null) {
            mainHandler.removeCallbacks(pendingReport);
            pendingReport = null;
        }
    }
}
