/*
 * Wraps the fused location provider so callers get position, speed in km/h and heading through one
 * listener. The constructor builds a single callback, startLocationUpdates checks permission and
 * registers it for high-accuracy updates on the main looper, and stopLocationUpdates unregisters
 * it and clears the cached values. Each delivered fix updates the cached location, speed and
 * heading, which the getters return between callbacks. A value of -1 marks a speed or heading the
 * fix did not carry.
 */
package com.callafen.waterkaaru.auto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

public class LocationHandler {

    private static final String TAG = "LocationHandler";
    /**
     * Requested interval between fixes; the provider may deliver them sooner, down to the one
     * second floor below.
     */
    private static final long UPDATE_INTERVAL_MS = 2000;
    private static final long FASTEST_INTERVAL_MS = 1000; // Sneller dan UPDATE_INTERVAL_MS

    private final Context context;
    private final FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private Location currentLocation;
    /**
     * -1 lies outside every real speed and heading (bearings run from 0 up to 360), so listeners
     * and getters can tell a missing value from a measured one.
     */
    private float currentSpeedKmh = -1.0f; // Initieer op ongeldige waarde
    private float currentHeading = -1.0f; // Initieer op ongeldige waarde

    // Listener interface om resultaten door te geven
    public interface LocationUpdateListener {
        void onLocationUpdate(Location location);
        void onSpeedUpdate(float speedKmh);
        void onHeadingUpdate(float headingDegrees);
        void onLocationPermissionGranted();
        void onLocationPermissionDenied();
    }

    /**
     * May be null or replaced at any time through setLocationUpdateListener, so every call site
     * checks it first.
     */
    private LocationUpdateListener locationUpdateListener;

    public LocationHandler(Context context, LocationUpdateListener listener) {
        this.context = context;
        this.locationUpdateListener = listener;
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // The callback is built once and kept, because removeLocationUpdates needs the same
        // instance that was registered.
        createLocationCallback();
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // One result can batch several fixes; each fires location, speed and heading calls
                // in that order, so the cached fields end up holding the last fix's values.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        currentLocation = location;
                        if (locationUpdateListener != null) {
                            locationUpdateListener.onLocationUpdate(location);
                        }

                        // Update snelheid
                        if (location.hasSpeed()) {
                            // The provider reports metres per second, and times 3.6 gives km/h,
                            // e.g. 10 m/s becomes 36 km/h.
                            currentSpeedKmh = location.getSpeed() * 3.6f; // m/s naar km/u
                            if (locationUpdateListener != null) {
                                locationUpdateListener.onSpeedUpdate(currentSpeedKmh);
                            }
                        } else {
                            // The listener is told -1 rather than skipped, so each fix produces
                            // exactly one speed call.
                            currentSpeedKmh = -1.0f; // Ongeldige snelheid
                             if (locationUpdateListener != null) {
                                locationUpdateListener.onSpeedUpdate(currentSpeedKmh);
                            }
                        }

                        // Update heading (richting)
                        if (location.hasBearing()) {
                            currentHeading = location.getBearing();
                            if (locationUpdateListener != null) {
                                locationUpdateListener.onHeadingUpdate(currentHeading);
                            }
                        } else {
                            // Same rule as for speed: one heading call per fix, with -1 when the
                            // fix has no bearing.
                            currentHeading = -1.0f; // Ongeldige heading
                            if (locationUpdateListener != null) {
                                locationUpdateListener.onHeadingUpdate(currentHeading);
                            }
                        }
                    }
                }
            }
        };
    }

    public void startLocationUpdates() {
        // Either fine or coarse permission is enough; only when both are missing is denial
        // reported and nothing registered.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "Locatietoestemming niet verleend voor starten updates.");
             if (locationUpdateListener != null) {
                locationUpdateListener.onLocationPermissionDenied();
            }
            return;
        }

        // High accuracy with a 2 s interval and a 1 s floor on how often fixes may arrive.
        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS)
                .setMinUpdateIntervalMillis(FASTEST_INTERVAL_MS)
                .build();

        try {
            // Delivery on the main looper means the callback, the field writes and the listener
            // calls all run on the main thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            Log.i(TAG, "Locatie updates gestart.");
            // Granted is reported after each successful registration, so calling start twice
            // reports it twice.
            if (locationUpdateListener != null) {
                locationUpdateListener.onLocationPermissionGranted();
            }
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException bij starten locatie updates.", e);
            if (locationUpdateListener != null) {
                locationUpdateListener.onLocationPermissionDenied();
            }
        }
    }

    public void stopLocationUpdates() {
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            Log.i(TAG, "Locatie updates gestopt.");
        }
        // Cached values are reset so getters called after a stop return null and -1 rather than
        // the last fix.
        currentLocation = null;
        currentSpeedKmh = -1.0f;
        currentHeading = -1.0f;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public float getCurrentSpeedKmh() {
        return currentSpeedKmh;
    }

    public float getCurrentHeading() {
        return currentHeading;
    }

    // Methode om te controleren of locatietoestemming is verleend
    public boolean hasLocationPermission() {
        // Mirrors the start check: true when either fine or coarse permission is held.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
               ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Stelt de listener in (mag null zijn)
    public void setLocationUpdateListener(LocationUpdateListener listener) {
        this.locationUpdateListener = listener;
    }
}
