package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * One position fix from the LocationManager. The caller must hold the location permission; without
 * it the listener hears onLocationNotFound.
 */
public class AppLocationManagerModern {

    public enum Method {
        NETWORK_THEN_GPS
    }

    public interface Listener {
        void onLocationFound(Location location);

        void onLocationNotFound();
    }

    // Hoe lang elke provider krijgt voor een fix (ms)
    private static final long WACHTTIJD_NETWERK = 10000;
    private static final long WACHTTIJD_GPS = 30000;

    private final LocationManager locationManager;
    private final String tag;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * naam only labels this manager's log lines.
     */
    public AppLocationManagerModern(Context context, String naam) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.tag = "AppLocationManager " + naam;
    }

    /**
     * NETWORK_THEN_GPS: the network provider first; when it is off or gives no fix in time, GPS.
     * The listener hears exactly once, on the main thread.
     */
    public void getLocation(Method method, Listener listener) {
        probeer(new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER},
                new long[]{WACHTTIJD_NETWERK, WACHTTIJD_GPS}, 0, listener);
    }

    private void probeer(String[] providers, long[] wachttijden, int i, Listener listener) {
        if (i >= providers.length) {
            handler.post(listener::onLocationNotFound);
            return;
        }
        String provider = providers[i];
        if (locationManager == null || !locationManager.getAllProviders().contains(provider)
                || !locationManager.isProviderEnabled(provider)) {
            probeer(providers, wachttijden, i + 1, listener);
            return;
        }

        LocationListener locationListener = new LocationListener() {
            private boolean gevonden = false;

            @Override
            public void onLocationChanged(Location location) {
                // A fix already queued when removeUpdates ran must not answer a second time.
                if (gevonden) return;
                gevonden = true;
                handler.removeCallbacksAndMessages(this);
                locationManager.removeUpdates(this);
                listener.onLocationFound(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.w(tag, "Geen locatiepermissie: " + e.getMessage());
            handler.post(listener::onLocationNotFound);
            return;
        }
        // Geen fix op tijd: deze provider stoppen en de volgende proberen
        handler.postAtTime(() -> {
            locationManager.removeUpdates(locationListener);
            Log.d(tag, "Geen fix van " + provider);
            probeer(providers, wachttijden, i + 1, listener);
        }, locationListener, SystemClock.uptimeMillis() + wachttijden[i]);
    }
}
