/*
 * requestLocationByListener scans the network provider, then GPS, remembering the first enabled
 * one and the most recent cached fix among them. A cached fix is resolved at once on the calling
 * thread. Otherwise one update is requested from the first enabled provider and resolved when it
 * arrives on the main looper. resolve builds a GeoPoint, asks the Geocoder for one address in the
 * Chinese locale and always calls the listener with the point, with or without place names.
 */
package com.sybelio.teacher.module.datacollect;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * One-shot location through the system LocationManager: the newest known fix of the network or
 * GPS provider, or else the next fix of an enabled provider. The point is turned into place names
 * by the Geocoder, and the listener is called on the main thread.
 */
public class LocationUtils {

    /** No provider is enabled. */
    public static final int ERROR_NO_PROVIDER = 1;
    /** The app may not read the location. */
    public static final int ERROR_NO_PERMISSION = 2;

    public interface LocationListener {
        void onLocationReceived(LocationResult result);

        void onLocationFailed(int errorCode);
    }

    /**
     * Order matters: NETWORK comes first, so it is the provider asked for a fresh fix whenever
     * both are enabled.
     */
    private static final String[] PROVIDERS = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};

    public static void requestLocationByListener(Context context, final LocationListener listener) {
        // Only the application context is captured by the update listener and the Geocoder, not
        // the context the caller passed in.
        final Context appContext = context.getApplicationContext();
        final LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location newest = null;
            String enabled = null;
            for (String provider : PROVIDERS) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                if (enabled == null) {
                    enabled = provider;
                }
                Location known = manager.getLastKnownLocation(provider);
                // The newer fix wins by timestamp, e.g. a network fix at time 2000 beats a GPS fix
                // at 1500; on a tie the fix seen first stays.
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
            if (newest != null) {
                resolve(appContext, newest, listener);
            } else if (enabled != null) {
                manager.requestSingleUpdate(enabled, new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        resolve(appContext, location, listener);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            } else {
                listener.onLocationFailed(ERROR_NO_PROVIDER);
            }
        } catch (SecurityException e) {
            // The location calls throw SecurityException without location permission; here it is
            // reported as ERROR_NO_PERMISSION instead of escaping to the caller.
            listener.onLocationFailed(ERROR_NO_PERMISSION);
        }
    }

    private static void resolve(Context context, Location location, LocationListener listener) {
        GeoPoint point = new GeoPoint(location.getLatitude(), location.getLongitude());
        LocationInfo info = null;
        try {
            // maxResults is 1, so only the first match is ever turned into place names.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                info = LocationInfo.fromAddress(addresses.get(0));
            }
        } catch (Exception e) {
            // No address: the point is still handed on.
        }
        listener.onLocationReceived(new LocationResult(point, info));
    }
}
