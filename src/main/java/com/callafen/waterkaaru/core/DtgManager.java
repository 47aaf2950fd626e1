/*
 * Shows a DTG marker on an osmdroid map and the distance from the current position to it.
 * activatePointPickingMode switches the activity's long-press handling to point picking and arms a
 * 20-second timeout. The next long press reaches handleLongPress, which places the marker through
 * zetIcoon, refreshes the distance through updateDTG and ends picking mode. Marker position, the
 * on/off and unit flags, the last GPS fix and the dashed line are all kept in the shared Globals
 * application object, so they outlive this manager and are rebuilt from there by
 * checkStateOnResume.
 */
package com.callafen.waterkaaru.core;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.CustomInfoWindowDTG;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

public class DtgManager {

    private static final String TAG = "DtgManager";

    private HoofdActivity hoofdActivity;
    private MapView mapView;
    private Globals globals;
    private SharedPreferences prefs;
    /**
     * Receives every formatted distance string; the caller decides where it is displayed.
     */
    private DtgUiUpdater uiUpdater;

    private Marker dtgMarker;
    private MapEventsOverlay overlayEvents;

    /**
     * Set by a long press so that a timeout which still runs does not end picking mode after a
     * point was chosen.
     */
    private boolean isPuntGeprikt = false;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread and may change the
     * activity's long-press mode.
     */
    private Handler prikTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable prikTimeoutRunnable;

    public interface DtgUiUpdater {
        void updateDtgMonitorText(String s);
    }

    public DtgManager(HoofdActivity activity, MapView map, DtgUiUpdater updater) {
        this.hoofdActivity = activity;
        this.mapView = map;
        this.uiUpdater = updater;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Casting the application to Globals requires the app's Application class to be Globals.
        this.globals = (Globals) activity.getApplication();
    }

    public void activatePointPickingMode() {
        hoofdActivity.setMapLongPressMode(HoofdActivity.LongPressMode.DTG_PUNT_PRIKKEN);
        isPuntGeprikt = false;

        Toast.makeText(hoofdActivity, hoofdActivity.getResources().getString(R.string.dtg_toast), Toast.LENGTH_SHORT).show();

        // Cancels an earlier timeout so that calling this twice does not let the first timer end
        // the second picking session early.
        if (prikTimeoutRunnable != null) {
            prikTimeoutHandler.removeCallbacks(prikTimeoutRunnable);
        }
        prikTimeoutRunnable = () -> {
            if (!isPuntGeprikt) {
                stopPointPickingMode();
            }
        };
        prikTimeoutHandler.postDelayed(prikTimeoutRunnable, 20000);
    }

    /**
     * Handles a long press on the map when the point-picking mode is active.
     */
    public void handleLongPress(GeoPoint p) {
        isPuntGeprikt = true;
        prikTimeoutHandler.removeCallbacks(prikTimeoutRunnable);

        zetIcoon(p);

        // Preference switches here only ever turn the flags on; checkStateOnResume also clears them.
        if (prefs.getBoolean("dtglijnschakelaar", false)) {
            globals.DTGlijnzichtbaar_global = true;
        }

        // zetIcoon has just set both flags, so this runs unless p was null; the distance is
        // measured from the last stored GPS fix, not from the pressed point.
        if (globals.DTGactief_global && globals.dtg_icoon_positie_global != null) {
            updateDTG(new GeoPoint(globals.globalLatGPS, globals.globalLonGPS));
        }

        stopPointPickingMode();
    }

    private void stopPointPickingMode() {
        // Clears the shared picking flag and returns long presses to normal handling; this runs
        // from a long press, from the timeout, or both.
        globals.DTGprikkenbegonnen = false;
        hoofdActivity.setMapLongPressMode(HoofdActivity.LongPressMode.NONE);

        if (prikTimeoutRunnable != null) {
            prikTimeoutHandler.removeCallbacks(prikTimeoutRunnable);
        }
    }

    private void zetIcoon(GeoPoint positie) {
        if (prefs.getBoolean("dtglijnschakelaar", false)) {
            globals.DTGlijnzichtbaar_global = true;
        }
        if (prefs.getBoolean("zeemijlschakelaar", false)) {
            globals.dtg_in_zeemijl = true;
        }

        // Only the marker held by this instance is removed, so repeated calls keep one marker on
        // the map.
        if (dtgMarker != null) {
            mapView.getOverlays().remove(dtgMarker);
        }
        dtgMarker = new Marker(mapView);
        dtgMarker.setPosition(positie);
        dtgMarker.setId("dtgMarker");

        Drawable originalDrawable = ContextCompat.getDrawable(hoofdActivity, R.drawable.dtg_icoon);
        if (originalDrawable != null) {
            // The icon is drawn into a square bitmap sized in dp, for example 40 dp at density
            // 2.75 gives 110 px.
            final int sizeInDp = 40;
            float scale = hoofdActivity.getResources().getDisplayMetrics().density;
            int sizeInPx = (int) (sizeInDp * scale);
            Bitmap bitmap = Bitmap.createBitmap(sizeInPx, sizeInPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            originalDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            originalDrawable.draw(canvas);
            dtgMarker.setIcon(new BitmapDrawable(hoofdActivity.getResources(), bitmap));
        }

        dtgMarker.setTitle(hoofdActivity.getResources().getString(R.string.dtg_punt));
        dtgMarker.setSnippet(hoofdActivity.getResources().getString(R.string.dtg_punt_twee));

        CustomInfoWindowDTG newPInfo = new CustomInfoWindowDTG(R.layout.custom_infowindow, mapView, hoofdActivity);
        dtgMarker.setInfoWindow(newPInfo);
        // Returning true consumes the tap, so only the info window opens.
        dtgMarker.setOnMarkerClickListener((marker, map) -> {
            marker.showInfoWindow();
            return true;
        });

        mapView.getOverlays().add(dtgMarker);
        mapView.invalidate();

        // These shared values are what checkStateOnResume and updateDTG later read.
        globals.dtg_icoon_positie_global = positie;
        globals.DTGactief_global = true;
    }

    /**
     * Restores the DTG marker on the map if it was active.
     */
    public void checkStateOnResume() {
        if (globals.DTGactief_global && globals.dtg_icoon_positie_global != null) {
            // Check for updated preference values that might have changed.
            globals.DTGlijnzichtbaar_global = prefs.getBoolean("dtglijnschakelaar", false);
            globals.dtg_in_zeemijl = prefs.getBoolean("zeemijlschakelaar", false);
            zetIcoon(globals.dtg_icoon_positie_global);
            updateDTG(new GeoPoint(globals.globalLatGPS, globals.globalLonGPS));
        }
    }

    public void updateDTG(GeoPoint punt) {
        // This text is shown while no point has been picked.
        String dtgafstand_tekst = "--- m";

        if (globals.dtg_icoon_positie_global != null) {
            double afstand = punt.distanceToAsDouble(globals.dtg_icoon_positie_global);

            // Nautical miles take precedence over metres; for example 3704 m gives "2.0" plus the
            // zm string, 850 m gives "850 m", 2345 m gives "2.3 km"; Locale.US keeps a dot as
            // decimal separator.
            if (globals.dtg_in_zeemijl) {
                dtgafstand_tekst = String.format(Locale.US, "%.1f %s", afstand / 1852.0, hoofdActivity.getString(R.string.zm));
            } else if (afstand < 1000) {
                dtgafstand_tekst = String.format(Locale.US, "%.0f m", afstand);
            } else {
                dtgafstand_tekst = String.format(Locale.US, "%.1f km", afstand / 1000.0);
            }
        }

        try {
            // The point becomes the stored GPS fix that later calls to handleLongPress and
            // checkStateOnResume measure from.
            globals.globalLatGPS = punt.getLatitude();
            globals.globalLonGPS = punt.getLongitude();
        } catch (Exception e) {
            // ignore
        }

        uiUpdater.updateDtgMonitorText(dtgafstand_tekst);
        updateDtgLijn(punt);
    }

    private void updateDtgLijn(GeoPoint huidigePositie) {
        GeoPoint centerPosition = huidigePositie;
        // At this stored latitude the line starts from the map centre instead
        if (globals.globalLatGPS == 52.1017) {
            centerPosition = (GeoPoint) mapView.getMapCenter();
        }

        if (globals.DTGlijnzichtbaar_global && globals.DTGactief_global && globals.dtg_icoon_positie_global != null) {
            // The polyline is created once, stored in Globals, and only re-added when it is
            // missing from this map's overlay list, so no duplicate overlays build up.
            if (globals.dtgLijn_global == null) {
                globals.dtgLijn_global = new Polyline();
                globals.dtgLijn_global.setId("dtg_polyline");
                globals.dtgLijn_global.getPaint().setColor(Color.parseColor("#6000e5"));
                globals.dtgLijn_global.getPaint().setStrokeWidth(5.0f);
                // Dashes of 10 px are drawn with 5 px gaps.
                globals.dtgLijn_global.getPaint().setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
                mapView.getOverlays().add(globals.dtgLijn_global);
            } else if (!mapView.getOverlays().contains(globals.dtgLijn_global)) {
                mapView.getOverlays().add(globals.dtgLijn_global);
            }
            // The line always has exactly two points: start position and marker.
            List<GeoPoint> lijn = new ArrayList<>();
            lijn.add(centerPosition);
            lijn.add(globals.dtg_icoon_positie_global);
            globals.dtgLijn_global.setPoints(lijn);
        } else {
            verwijderDtgLijn();
        }
        mapView.invalidate();
    }

    public void verwijderDtgLijn() {
        if (globals.dtgLijn_global != null) {
            // Nulling the shared reference makes the next visible update build a fresh polyline.
            mapView.getOverlays().remove(globals.dtgLijn_global);
            globals.dtgLijn_global = null;
        }
    }

    public void cleanup() {
        // Prevents a pending timeout from changing the long-press mode after the map is torn down.
        if (prikTimeoutRunnable != null) {
            prikTimeoutHandler.removeCallbacks(prikTimeoutRunnable);
        }
        InfoWindow.closeAllInfoWindowsOn(mapView);
    }
}
