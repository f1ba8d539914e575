/*
 * Process-wide location helper that holds one LocationManager and at most one registered listener.
 * getLocation first hands the listener the newest last-known fix and then registers it for
 * updates; removeLocationUpdatesListener or release stops them.
 */
package com.elnofen.bosiditai.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;

/** 定位：先给出最近一次已知位置，再从可用的定位源请求更新 */
public class LocationUtils {
    private static LocationUtils instance;
    private LocationManager locationManager;
    private LocationListener listener;

    /**
     * Takes the manager from the application context, so the singleton keeps no reference to the
     * passed context.
     */
    private LocationUtils(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    public void getLocation(LocationListener listener) {
        // Unregisters any earlier listener first, so each call replaces it.
        removeLocationUpdatesListener();
        this.listener = listener;
        // Only enabled providers are listed; among their last-known fixes, the newest by getTime
        // wins.
        List<String> providers = locationManager.getProviders(true);
        Location last = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            listener.onLocationChanged(last);
        }
        // 监听者可能在回调里已经移除了自己
        if (this.listener != listener) {
            return;
        }
        // Prefers the network provider and falls back to GPS. If neither is enabled, no updates
        // are requested, though the listener stays stored. Updates come at most every 1000 ms,
        // with no minimum distance.
        String provider = providers.contains(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (providers.contains(provider)) {
            locationManager.requestLocationUpdates(provider, 1000, 0, listener);
        }
    }

    public void removeLocationUpdatesListener() {
        if (listener != null) {
            locationManager.removeUpdates(listener);
            listener = null;
        }
    }

    public void release() {
        removeLocationUpdatesListener();
        instance = null;
    }
}
