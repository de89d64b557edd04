/*
 * Measures the great-circle distance between two coordinates. It also asks the system
 * LocationManager whether location is switched on and which cached fix is best; no method here
 * requests a new fix.
 */
package com.briveren.weilian.widget.library.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

public class DistanceUtils {
    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * Great-circle distance in kilometres between two points given in degrees.
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine form, where h is the squared half-chord. For longitude 0 to 1 on the equator,
        // b is about 0.0087265, h about 7.615e-5, and the result about 111.19 km.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lon2 - lon1) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }

    /**
     * Whether the system location service is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // From API 28 the manager reports the master switch directly. Before that, the switch
        // counts as on when either the GPS or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The most accurate last known fix among the system providers, or null when there is none or
     * the location permission is missing.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are asked. A smaller getAccuracy value means a tighter
            // radius, so it wins, and a tie keeps the earlier provider.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
