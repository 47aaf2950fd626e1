/*
 * Runs location tracking as a foreground service: it shows an ongoing notification, requests GPS
 * fixes (or network fixes when GPS is unavailable) on the main looper, and runs a loop on a
 * single-thread executor. Each pass of that loop takes the latest fix, decides whether to log it,
 * adds up filtered distance and a running average speed, writes the point to the database under
 * the token stored in preferences, broadcasts the formatted values locally and refreshes the
 * notification. The start intent's "watgaanwedoen" extra picks the action: "starttracken" or
 * "herstart" starts the loop and registers the restart receiver, and "trackeruit" stops the loop,
 * resets preferences and stops the service. The listener (main thread) and the loop (executor
 * thread) share lastKnownLocation, and the main thread stops the loop through mRun; both fields
 * are volatile for this reason. onStartCommand must assign prefs, editor and db before trackerAan
 * starts the loop, because the loop reads them without null checks.
 */
package com.callafen.waterkaaru.helpers;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TrackerServiceBG extends Service {
    public int counter = 0;

    /**
     * Runs updateLocatieTimer; trackerUit and onDestroy shut it down, and a shut-down executor
     * rejects new tasks, so trackerAan creates a fresh one when needed.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    IntentFilter mFilter;
    /**
     * The same instance is used for registering and unregistering, so eindigBroadcast removes
     * exactly the receiver that onStartCommand added.
     */
    private final TrackerServiceBGrestarter restarterReceiver = new TrackerServiceBGrestarter();

    /**
     * Starting coordinates; the loop skips the database write and broadcast for any point whose
     * latitude is 0.0 or exactly 52.1017.
     */
    double latitude = 52.1017;
    double longitude = 5.1795;
    /**
     * Position of the previously logged point; 0.0/0.0 marks "no previous point", so no distance
     * is added for the first point of a track.
     */
    double oudeLatitude = 0.0;
    double oudeLongitude = 0.0;
    /**
     * Total distance in meters: the sum of distanceTo between consecutive logged points, after the
     * jump filter.
     */
    float totaalafstand = 0.0f;
    float speed = 0.0f;
    float bearing = 0.0f;
    /**
     * Running sum of speeds in the chosen display unit; the field below holds that sum divided by
     * gsdeler, which is the value that gets shown.
     */
    double gemiddeldeSnelheid = 0.0;
    double gemiddeldeSnelheidvoorPublicatie = 0.0;
    double height = 0.0;
    double accuracy = 0.0;

    Location nieuweLocatie;
    Location oudeLocatie;

    // Location
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Written by the listener on the main thread and read by the executor loop, hence volatile.
     */
    private volatile Location lastKnownLocation;

    /**
     * Assigned in onStartCommand; onDestroy checks prefs for null because the service can be
     * destroyed before that assignment.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private DatabaseHelper db;
    /**
     * Logged-point count for the current track; while it is 0 the next fix is logged whatever its
     * speed.
     */
    int pointCount = 0;
    /**
     * Wall-clock millis when trackerAan ran; elapsed track time is measured from here.
     */
    long tStart;

    private static final String NOTIFICATION_CHANNEL_ID = "Waterkaart_Notificatie_Track";
    private static final String NOTIFICATION_CHANNEL_NAME = "Waterkaart Route Tracking";
    /**
     * Shared by startForeground, Notificatie and cancelNotification, so each update replaces the
     * foreground notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 1; // Use a constant ID
    /**
     * Kept across start commands: a null intent or missing extra leaves the previous value, and
     * onDestroy reads it to decide on the restart broadcast.
     */
    String watgaanwedoen;
    String tmcode; // Stores the current track ID

    /**
     * Used only as the minimum time between location updates; the loop's own pace comes from the
     * "spinnerwaarde" preference.
     */
    private int mInterval = 1000; // Location update interval in milliseconds

    /**
     * Set by the main thread (trackerUit, onDestroy) and read by the executor loop before each
     * pass and before each sleep.
     */
    private volatile boolean mRun = false;

    /**
     * When true, opSchonen clears the stored track token to "0".
     */
    boolean tokenresetten = true;

    /**
     * Divisor for the average speed; set to 1 by the first logged point.
     */
    int gsdeler = 1;

    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TrackerServiceBG", "onCreate called.");
        // The channel has to exist before onStartCommand posts the foreground notification to it.
        createNotificationChannelOnce();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d("TrackerServiceBG", "onStartCommand received. Intent action: " + (intent != null ? intent.getAction() : "null"));

        // Foreground is entered before any other work. If it fails, the service stops and returns
        // START_NOT_STICKY, so the system does not recreate it.
        Notification notification = buildForegroundNotification();
        if (notification == null) {
            Log.e("TrackerServiceBG", "Notification is null, cannot start foreground. Stopping service.");
            stopSelf();
            return START_NOT_STICKY;
        }

        try {
            // From Android Q on, the location service type is passed explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Log.d("TrackerServiceBG", "Attempting startForeground with type LOCATION.");
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                Log.d("TrackerServiceBG", "Attempting startForeground (pre-Q).");
                startForeground(NOTIFICATION_ID, notification);
            }
            Log.d("TrackerServiceBG", "startForeground successful.");
        } catch (Exception e) {
            Log.e("TrackerServiceBG", "CRITICAL: Failed to start foreground service: " + e.getMessage(), e);
            stopSelf();
            return START_NOT_STICKY;
        }

        // The manager and listener are created lazily, so repeated start commands reuse the same
        // listener for the request.
        initializeAndRequestLocationUpdates();

        // These must be set before trackerAan, whose loop dereferences prefs and db directly on
        // the executor thread.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        db = DatabaseHelper.getInstance(getApplicationContext());

        // A sticky restart by the system delivers a null intent; the action then stays as before,
        // or becomes "herstart" if it was never set.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                watgaanwedoen = extras.getString("watgaanwedoen");
            }
        }
        // Ensure watgaanwedoen is not null
        if (watgaanwedoen == null || watgaanwedoen.isEmpty()) {
            watgaanwedoen = "herstart"; // Default action if null or empty
        }
        Log.d("TrackerServiceBG", "Action to perform (watgaanwedoen): " + watgaanwedoen);

        // Unregistering first keeps repeated start commands from registering the receiver twice.
        eindigBroadcast(); // Unregister any existing receiver first

        // Any other action value only performs the foreground and location setup above.
        switch (watgaanwedoen) {
            case "starttracken":
            // trackerAan resets the time, distance and point counters, so a restart begins
            // counting those from zero.
            case "herstart": // Treat herstart as a start request
                trackerAan();
                mFilter = new IntentFilter("com.callafen.waterkaaru.ActivityRecognition.RestartSensor");
                try {
                    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(restarterReceiver, mFilter);
                    Log.d("TrackerServiceBG", "RestarterReceiver registered.");
                } catch (Exception e) {
                    Log.e("TrackerServiceBG", "Error registering restarterReceiver: " + e.getMessage(), e);
                }
                break;
            case "trackeruit":
                trackerUit();
                break;
        }

        // START_STICKY lets the system recreate the service after it is killed; the null intent
        // then maps to "herstart".
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d("TrackerServiceBG", "onDestroy called. Current action (watgaanwedoen): " + watgaanwedoen);
        super.onDestroy();

        // If onStartCommand never assigned prefs, the token counts as "0" and no restart broadcast
        // is sent.
        String oudetoken = (prefs != null) ? prefs.getString("laatstetoken", "0") : "0";

        // Send broadcast only if an unexpected stop occurred (not 'trackeruit') and there was an active token
        try {
            // The broadcast is sent only when the service was not stopped on purpose and a track
            // token is still stored. sendBroadcastSync dispatches to local receivers before
            // returning, and this happens before eindigBroadcast, so this service's own
            // restarterReceiver still receives it.
            if (!"trackeruit".equals(watgaanwedoen) && !"0".equals(oudetoken)) {
                Intent intentrestart = new Intent("com.callafen.waterkaaru.ActivityRecognition.RestartSensor");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(intentrestart);
                Log.d("TrackerServiceBG", "Restart broadcast sent.");
            }
        } catch (Exception e) {
            Log.e("TrackerServiceBG", "Error sending restart broadcast: " + e.getMessage(), e);
        }

        eindigBroadcast(); // Unregister the restarterReceiver

        // Removing the listener stops the callbacks that would otherwise keep updating
        // lastKnownLocation.
        if (locationManager != null && locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
                Log.d("TrackerServiceBG", "Location updates removed.");
            } catch (SecurityException e) {
                Log.e("TrackerServiceBG", "SecurityException removing location updates: " + e.getMessage(), e);
            }
        }
        // Clearing the flag first means the loop exits at its next check even if it is not
        // sleeping when interrupted.
        mRun = false; // Signal the tracking loop to stop

        // Shutdown executor
        if (executor != null && !executor.isShutdown()) {
            Log.d("TrackerServiceBG", "Shutting down executor in onDestroy.");
            // shutdownNow interrupts the worker; a loop blocked in Thread.sleep gets
            // InterruptedException and clears mRun. awaitTermination then blocks the main thread
            // for up to 2 seconds.
            executor.shutdownNow(); // Attempts to stop all actively executing tasks
            try {
                // Wait a bit for tasks to terminate
                if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                    Log.w("TrackerServiceBG", "Executor did not terminate cleanly in onDestroy.");
                } else {
                    Log.d("TrackerServiceBG", "Executor terminated successfully in onDestroy.");
                }
            } catch (InterruptedException e) {
                Log.e("TrackerServiceBG", "Executor termination interrupted in onDestroy.", e);
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
        Log.d("TrackerServiceBG", "Service destroyed.");
    }

    /**
     * Runs on every onCreate; registering a channel with an existing ID reuses that channel rather
     * than adding another.
     */
    private void createNotificationChannelOnce() {
        NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW // Low importance for ongoing updates
        );
        channel.setDescription("Kanaal voor Waterkaart route tracking updates.");
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        // A single zero-length pattern plus disabled vibration keeps updates on this channel
        // silent.
        channel.setVibrationPattern(new long[]{0L}); // No vibration for this channel
        channel.enableVibration(false);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
            Log.d("TrackerServiceBG", "Notification channel '" + NOTIFICATION_CHANNEL_NAME + "' created/updated.");
        }
    }

    /**
     * Tapping opens HoofdActivity; SINGLE_TOP with CLEAR_TOP brings an existing instance forward
     * instead of stacking a new one. Request code 0 and the same target class are used in
     * Notificatie, so both notifications share one PendingIntent, which FLAG_UPDATE_CURRENT
     * refreshes.
     */
    private Notification buildForegroundNotification() {
        Intent notificationIntent = new Intent(getApplicationContext(), HoofdActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle("Waterkaart Tracking")
                .setContentText("Locatie tracking is actief...")
                .setSmallIcon(R.drawable.routepijl_vierkant)
                .setContentIntent(pendingIntent)
                .setOngoing(true) // Makes it non-removable by user swipe
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    private void initializeAndRequestLocationUpdates() {
        Log.d("TrackerServiceBG", "Initializing location updates.");
        // Created only once, so repeated calls reuse the same manager and listener.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        if (locationListener == null) {
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                    // The listener only keeps the newest fix. The loop reads it on its own
                    // schedule, so only the last fix between two passes is used.
                    lastKnownLocation = location;
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Log.d("TrackerServiceBG", "Provider status changed: " + provider + " to " + status);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Log.d("TrackerServiceBG", "Provider enabled: " + provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Log.d("TrackerServiceBG", "Provider disabled: " + provider);
                }
            };
        }

        // With neither fine nor coarse permission, no updates are requested. The service keeps
        // running, and getLocation returns null on each pass until a fix exists.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w("TrackerServiceBG", "Location permission not granted. Cannot request location updates.");
            return;
        }

        try {
            if (locationManager != null) {
                // GPS is preferred when present and enabled; otherwise the network provider is
                // used if present. A minimum distance of 0 delivers every fix, and the callbacks
                // run on the main thread.
                if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mInterval, 0, locationListener, Looper.getMainLooper());
                    Log.d("TrackerServiceBG", "Requested location updates from GPS_PROVIDER. Interval: " + mInterval + "ms");
                } else {
                    Log.w("TrackerServiceBG", "GPS provider not available or not enabled, falling back to NETWORK_PROVIDER.");
                    if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mInterval, 0, locationListener, Looper.getMainLooper());
                    }
                }
            } else {
                Log.e("TrackerServiceBG", "LocationManager is null, cannot request updates.");
            }
        } catch (SecurityException e) {
            Log.e("TrackerServiceBG", "SecurityException while requesting location updates: " + e.getMessage(), e);
        }
    }

    /**
     * Once the listener has delivered a fix, that fix is returned on every call until a newer one
     * replaces it, so a pass without a new fix re-reads the previous fix and its stored speed.
     * Before the first fix, the newest cached fix among enabled providers is used.
     */
    private Location getLocation() {
        if (lastKnownLocation != null) {
            return lastKnownLocation;
        }
        if (locationManager == null) {
            return null;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w("TrackerServiceBG", "Location permission not granted for getLocation (getLastKnownLocation).");
            return null;
        }
        try {
            List<String> providers = locationManager.getProviders(true);
            Location bestLocation = null;
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                // Picks the newest fix by timestamp; for example, a GPS fix at time 1000 and a
                // network fix at time 2000 yield the network fix.
                if (l != null && (bestLocation == null || l.getTime() > bestLocation.getTime())) {
                    bestLocation = l;
                }
            }
            return bestLocation;
        } catch (SecurityException e) {
            Log.e("TrackerServiceBG", "SecurityException in getLocation (getLastKnownLocation): " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Resets only the per-track counters; latitude, longitude and lastKnownLocation keep their
     * values from before.
     */
    public void trackerAan() {
        Log.d("TrackerServiceBG", "trackerAan() called.");
        tStart = System.currentTimeMillis();
        pointCount = 0;
        totaalafstand = 0.0f;
        gemiddeldeSnelheid = 0.0;
        gemiddeldeSnelheidvoorPublicatie = 0.0;
        gsdeler = 1;
        oudeLatitude = 0.0; // Reset old lat/lon for new track
        oudeLongitude = 0.0;

        // Needed after trackerUit or onDestroy have shut the executor down.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
            Log.d("TrackerServiceBG", "Executor re-initialized in trackerAan.");
        }
        // Set before execute so the loop's first while check passes.
        mRun = true;
        if (!executor.isShutdown()) {
            executor.execute(updateLocatieTimer);
        } else {
            Log.e("TrackerServiceBG", "Executor was shutdown, cannot start updateLocatieTimer.");
        }

        // commit writes synchronously, so the started state is stored before this method returns.
        if (editor != null) {
            editor.putBoolean("isafgesloten", false); // Mark tracker as active
            editor.putBoolean("isgestart", true);    // Mark tracking as started
            editor.commit();
        }
    }

    public void trackerUit() {
        Log.d("TrackerServiceBG", "trackerUit() called.");
        // The loop sees this flag at its next check; shutdownNow below also interrupts a pending
        // sleep.
        mRun = false; // Signal the updateLocatieTimer to stop

        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow(); // Request shutdown of the executor
            Log.d("TrackerServiceBG", "Executor shutdownNow called.");
        }

        // Preference changes run on the main thread. When already there, they are committed before
        // stopSelf, so onDestroy reads token "0" and sends no restart broadcast.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            opSchonen();
        } else {
            new Handler(Looper.getMainLooper()).post(this::opSchonen); // Run opSchonen on main thread
        }

        // Removes the tracking notification before the service stops; stopSelf then leads to
        // onDestroy, where the "trackeruit" action also suppresses the restart broadcast.
        cancelNotification(getApplicationContext(), NOTIFICATION_ID);
        stopSelf(); // Stop the service
    }

    Runnable updateLocatieTimer = new Runnable() {
        @Override
        public void run() {
            Log.d("TrackerServiceBG", "updateLocatieTimer thread started.");
            while (mRun) {
                long loopStartTime = System.currentTimeMillis();
                String tTime = ""; // Initialize tTime
                try {
                    // Whole seconds since trackerAan, truncated; for example, 125900 ms gives 125.
                    int tuc = (int) ((System.currentTimeMillis() - tStart) / 1000.0); // Seconds since tracking started

                    // The token is re-read on every pass, so a token changed in preferences
                    // applies from the next logged point.
                    String oudetoken = prefs.getString("laatstetoken", "0");

                    Location lastLoc = getLocation();
                    if (lastLoc != null) {
                        latitude = lastLoc.getLatitude();
                        longitude = lastLoc.getLongitude();
                        speed = lastLoc.getSpeed(); // m/s
                        height = lastLoc.getAltitude();
                        accuracy = lastLoc.getAccuracy();
                        bearing = lastLoc.getBearing();

                        boolean pauze_toestand = prefs.getBoolean("pauze", false);
                        boolean deelknop_toestand = prefs.getBoolean("deelknopaangeklikt", false);

                        // Condition to log a point
                        if (((speed >= 0.5f || pointCount == 0) || deelknop_toestand) && !pauze_toestand) {
                            pointCount++;
                            nieuweLocatie = new Location("nieuweLocatie_runnable");
                            nieuweLocatie.setLatitude(latitude);
                            nieuweLocatie.setLongitude(longitude);

                            float dist = 0f;
                            // The 0.0/0.0 sentinel skips the distance for the first point of a
                            // track.
                            if (oudeLatitude != 0.0 || oudeLongitude != 0.0) { // Check if old location is set
                                oudeLocatie = new Location("oudeLocatie_runnable");
                                oudeLocatie.setLatitude(oudeLatitude);
                                oudeLocatie.setLongitude(oudeLongitude);

                                dist = oudeLocatie.distanceTo(nieuweLocatie);

                                // Filter only jumps far beyond what the current speed allows
                                int spinnerValue = prefs.getInt("spinnerwaarde", 2);
                                // The allowed jump grows with speed: at spinner value 1 and 2 m/s
                                // the limit is 2*2*5+500 = 520 m, and at any other value
                                // 2*2*10+500 = 540 m.
                                int factor = (spinnerValue == 1) ? 5 : 10;
                                float expectedMaxDistance = speed * 2f * factor + 500f;

                                // Only filter if distance exceeds BOTH conditions:
                                // 1. Distance is much larger than expected for current speed
                                // 2. GPS accuracy is very poor (>50m) - unlikely to be reliable
                                if (dist > expectedMaxDistance && accuracy > 50.0) {
                                    Log.w("TrackerServiceBG", "Grote afstandssprong gefilterd: " + dist + "m, speed: " + speed + "m/s, accuracy: " + accuracy + "m");
                                    dist = 0f; // Reset distance for this absurd jump
                                }
                            }
                            totaalafstand += dist;

                            // Updated for every logged point, including ones whose database write
                            // is skipped below.
                            oudeLatitude = latitude;
                            oudeLongitude = longitude;

                            boolean isSpeedInKmh = prefs.getBoolean("snelhschakelaar", false);
                            float currentSpeedVal = speed;
                            String currentShownSpeed;
                            double opgetelde_snelheid_actueel;
                            String units;

                            // A preference picks the unit: 5 m/s shows as 18.00 km/h or 9.72
                            // knots. Locale.GERMAN formats these with a decimal comma, as "18,00".
                            if (isSpeedInKmh) {
                                units = "km/h";
                                opgetelde_snelheid_actueel = speed * 3.6; // m/s to km/h
                                currentShownSpeed = String.format(Locale.GERMAN, "%.2f", opgetelde_snelheid_actueel);
                            } else {
                                units = getResources().getString(R.string.knopen);
                                opgetelde_snelheid_actueel = speed * 1.94384; // m/s to knots
                                currentShownSpeed = String.format(Locale.GERMAN, "%.2f", opgetelde_snelheid_actueel);
                            }

                            // Calculate average speed
                            if (pointCount > 1 && speed > 0.1f) { // Only moving points count towards the average
                                gemiddeldeSnelheid += opgetelde_snelheid_actueel;
                                gsdeler++;
                                gemiddeldeSnelheidvoorPublicatie = gemiddeldeSnelheid / gsdeler;
                            } else if (pointCount == 1) { // First point, average is current speed
                                gemiddeldeSnelheid = opgetelde_snelheid_actueel;
                                gemiddeldeSnelheidvoorPublicatie = opgetelde_snelheid_actueel;
                                gsdeler = 1;
                            }

                            String slatitude = String.valueOf(latitude);
                            String slongitude = String.valueOf(longitude);
                            String shownSpeed = currentShownSpeed; // Use the one formatted above
                            String shownGspeed = String.format(Locale.GERMAN, "%.2f", gemiddeldeSnelheidvoorPublicatie);
                            String sheight = String.format(Locale.GERMAN, "%.2f", height);
                            String saccuracy = String.format(Locale.GERMAN, "%.0f", accuracy);
                            // For example, 3725 seconds becomes "01 h 02 m 05 s".
                            tTime = getDurationString(tuc);
                            String spointCount = String.valueOf(pointCount);
                            String stotaalafstand = String.format(Locale.GERMAN, "%.0f", totaalafstand);
                            String sbearing = String.format(Locale.GERMAN, "%.0f", bearing);

                            // The same token is passed as both of the first two database
                            // arguments.
                            tmcode = oudetoken;

                            // Only the latitude is compared against the initial value. A skipped
                            // point still counts toward pointCount and distance but is neither
                            // stored nor broadcast.
                            if (latitude != 0.0 && latitude != 52.1017) { // Avoid writing default/initial coords
                                db.schrijfTrackPunt(
                                        oudetoken, tmcode, slatitude, slongitude, shownSpeed,
                                        sheight, saccuracy, tTime, spointCount, stotaalafstand,
                                        shownGspeed, sbearing, units
                                );

                                // Send broadcast for UI update
                                Intent intentSet = new Intent("com.callafen.trackme.helpers.BROADCAST");
                                // Values travel as formatted strings; elapsed time, point count
                                // and distance use the keys "10", "0" and "100", which receivers
                                // must match.
                                intentSet.putExtra("lat", slatitude);
                                intentSet.putExtra("lon", slongitude);
                                intentSet.putExtra("speed", shownSpeed);
                                intentSet.putExtra("gspeed", shownGspeed);
                                intentSet.putExtra("alt", sheight);
                                intentSet.putExtra("acc", saccuracy);
                                intentSet.putExtra("10", tTime);
                                intentSet.putExtra("0", spointCount);
                                intentSet.putExtra("100", stotaalafstand);
                                intentSet.putExtra("bearing", sbearing);
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentSet);

                                // Post Notification update on main thread
                                final String finalShownSpeed = shownSpeed;
                                final String finalTTime = tTime;
                                final String finalStotaalafstand = stotaalafstand;
                                final String finalSbearing = sbearing;
                                // The notification is built on the main thread. mRun is checked
                                // again there, so an update queued just before trackerUit does not
                                // repost the notification it cancelled.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (mRun) {
                                        Notificatie(getApplicationContext(), finalShownSpeed, finalTTime, finalStotaalafstand, finalSbearing);
                                    }
                                });
                            }
                        }
                    } else {
                        // Log a message if location is null to understand why points are missing
                        Log.w("TrackerServiceBG", "Geen locatie beschikbaar in updateLocatieTimer loop.");
                    }

                    // Wait for the configured interval
                    long elapsedTime = System.currentTimeMillis() - loopStartTime;
                    // The wait comes from the "spinnerwaarde" preference, and the time spent on
                    // this pass is subtracted from it. For example, value 0 (2000 ms) with 300 ms
                    // of work sleeps 1700 ms; unknown values wait 10 s.
                    long sleepTime = 10000; // Default to 10 seconds

                    // Use spinnerwaarde to determine update interval
                    int spinnerValue = prefs.getInt("spinnerwaarde", 2);
                    switch (spinnerValue) {
                        case 0: sleepTime = 2000; break;   // 2 seconds
                        case 1: sleepTime = 5000; break;   // 5 seconds
                        case 2: sleepTime = 10000; break;  // 10 seconds
                        case 3: sleepTime = 30000; break;  // 30 seconds
                        case 4: sleepTime = 60000; break;  // 1 minute
                        case 5: sleepTime = 300000; break; // 5 minutes
                        case 6: sleepTime = 900000; break; // 15 minutes
                        case 7: sleepTime = 1800000; break; // 30 minutes
                        case 8: sleepTime = 3600000; break; // 1 hour
                        default: sleepTime = 10000; break; // 10 seconds (default)
                    }

                    long delay = Math.max(0, sleepTime - elapsedTime); // Ensure delay is not negative

                    // Skipping the sleep once mRun is false lets the loop end without waiting a
                    // full interval.
                    if (mRun) { // Only sleep if we are supposed to keep running
                        Thread.sleep(delay);
                    }
                } catch (InterruptedException e) {
                    Log.i("TrackerServiceBG", "updateLocatieTimer thread interrupted.");
                    Thread.currentThread().interrupt(); // Preserve interruption status
                    // An interrupt from shutdownNow ends the loop here.
                    mRun = false; // Ensure loop terminates if interrupted
                } catch (Exception e) { // Catch other potential exceptions
                    // Other failures are logged and the loop retries after a 5-second pause
                    // instead of ending the thread.
                    Log.e("TrackerServiceBG", "Exception in updateLocatieTimer loop: " + e.getMessage(), e);
                    // Back off before the next attempt
                    try {
                        if (mRun) {
                            Thread.sleep(5000L);
                        }
                    } catch (InterruptedException e2) {
                        Thread.currentThread().interrupt();
                        mRun = false;
                    }
                }
            }
            Log.d("TrackerServiceBG", "updateLocatieTimer thread finished.");
        }
    };

    private String getDurationString(int seconds) {
        // Negative input is clamped, so a clock set backwards shows "00 h 00 m 00 s".
        if (seconds < 0) seconds = 0;
        int uren = seconds / 3600;
        int minuten = (seconds % 3600) / 60;
        int seconde = seconds % 60;
        return String.format(Locale.getDefault(), "%02d h %02d m %02d s", uren, minuten, seconde);
    }

    /**
     * Pads to two digits: 7 gives "07", 12 gives "12", and negatives give "00".
     */
    private String twoDigitString(int number) {
        if (number < 0) number = 0;
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * Resets the track token and the started, pause and share flags; commit writes synchronously,
     * so other components see the stopped state immediately.
     */
    private void opSchonen() {
        Log.d("TrackerServiceBG", "opSchonen() called. tokenresetten: " + tokenresetten);
        // Ensure editor is available
        if (editor != null) {
            if (tokenresetten) {
                editor.putString("laatstetoken", "0");
            }
            editor.putBoolean("isafgesloten", true); // Mark tracker as closed/inactive
            editor.putBoolean("isgestart", false);   // Mark tracking as not started
            editor.putBoolean("deelknopaangeklikt", false);
            editor.putBoolean("pauze", false);
            editor.commit();
        } else {
            Log.w("TrackerServiceBG", "Editor is null in opSchonen, cannot save preferences.");
        }
    }

    /**
     * Replaces the foreground notification under the same ID with current values. setOnlyAlertOnce
     * stops each refresh from alerting again, and the unit label is read from preferences at
     * display time.
     */
    private void Notificatie(Context context, String speed, String tTime, String stotaalafstand, String sbearing) {
        boolean i_kmh = (prefs != null) ? prefs.getBoolean("snelhschakelaar", false) : false;
        String units = (i_kmh) ? " km/h" : " " + getResources().getString(R.string.knopen);

        // The title shows the local clock time of this update.
        String title = "Route-update: " + new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        String message1 = getResources().getString(R.string.snelheidtekst) + ": " + speed + units + ", " + getResources().getString(R.string.afstand) + ": " + stotaalafstand + " m";
        String message2 = getResources().getString(R.string.tijdtekst) + ": " + tTime + " | Koers: " + sbearing + "°";

        Intent notificationIntent = new Intent(context, HoofdActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.routepijl_vierkant)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(message1)
                .setSubText(message2)
                .setOngoing(true) // Keep it ongoing
                .setOnlyAlertOnce(true)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);

        try {
            // The large icon is decoded and scaled on every update; if that fails, the error is
            // logged and the notification is posted without it.
            Bitmap largeIconBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.routepijl_vierkant);
            if (largeIconBm != null) {
                builder.setLargeIcon(Bitmap.createScaledBitmap(largeIconBm,
                        context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                        context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height),
                        true));
            }
        } catch (Exception e) {
            Log.e("TrackerServiceBG", "Error setting large icon for notification: " + e.getMessage());
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Static so that callers without a service instance can remove the tracking notification by
     * its ID.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(id);
            Log.d("TrackerServiceBG", "Notification " + id + " cancelled.");
        }
    }

    /**
     * Called both before registering and from onDestroy, so it must cope with a receiver that is
     * not registered; any exception is only logged.
     */
    public void eindigBroadcast() {
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(restarterReceiver);
            Log.d("TrackerServiceBG", "RestarterReceiver unregistered.");
        } catch (IllegalArgumentException e) {
            Log.d("TrackerServiceBG", "RestarterReceiver was not registered or already unregistered.");
        } catch (Exception e) {
            Log.e("TrackerServiceBG", "Error unregistering restarterReceiver: " + e.getMessage(), e);
        }
    }
}
