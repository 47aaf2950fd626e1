/*
 * Shows a translucent popup with the last course-over-ground value and figures for the stored
 * route: total length, distance left and sailing time left. onCreate caps the font scale, inflates
 * the layout, fades the backdrop in, sizes the box on tablets, and wires the OK button and the
 * course-line switch, then calls routekenmerken once. routekenmerken reads the current position
 * and COG from the shared Globals application object and parses the route saved in default
 * SharedPreferences. It then finds the route point nearest the user with afstand and measures the
 * points after it with SphericalUtil. The course-line switch writes the same preference key it is
 * initialised from and mirrors the value into Globals.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogCogBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;
import com.callafen.waterkaaru.helpers.SphericalUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.osmdroid.util.GeoPoint;

public class DialogCOG extends Activity {

    public String opdehoogtehouden = "0";
    Activity act;
    private DialogCogBinding binding;
    private ValueAnimator colorAnimation;

    private String gebruikersnaam_houder = "";
    private String emailadres_houder = "";
    private String api_key = "";

    /**
     * Caps the font scale at 1.2 before the activity receives its context, so text in this popup
     * grows at most 20% above normal. A system scale of 1.5 becomes 1.2, while 1.0 stays as it is.
     */
    protected void attachBaseContext(Context newBase) {
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        float lastScale = configuration.fontScale;
        float maxScale = 1.2f;
        if (lastScale > maxScale) {
            configuration.fontScale = maxScale;
        }
        final Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //taal
        LanguageHelper.getEnUpdateLocale(this);

        binding = DialogCogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        act = this;

        //even rustige overgang transitions op false
        getWindow().setEnterTransition(null);

        // layout zonder schermgrenzen
        getWindow().setFlags(0x00000200, 0x00000200);


        //voor animatie achtergrond popup
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                (ContextCompat.getColor(this, R.color.transparant)),
                (ContextCompat.getColor(this, R.color.semitransparant_donker)));
        // The fade runs from the transparant colour to semitransparant_donker over 3 s, starting
        // 200 ms after start() is called.
        colorAnimation.setDuration(3000); // milliseconds
        colorAnimation.setStartDelay(200);
        // Each animation frame paints the interpolated ARGB colour onto the root layout, so the
        // backdrop darkens gradually instead of switching at once.
        final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());
            }
        };
        colorAnimation.addUpdateListener(animatorUpdateListener);
        colorAnimation.start();


        // On tablets the box gets a fixed 400 by 700 dp size, converted to pixels with rounding;
        // at density 2.0 that is 800 by 1400 px. Any exception, such as layout params of another
        // type, is ignored and the layout keeps its own size.
        try {
            if (Globals.isTablet(this)) {
                float density = this.getResources().getDisplayMetrics().density;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.breedtebepaler.getLayoutParams();
                params.width = (int) (400 * density + 0.5f);
                params.height = (int) (700 * density + 0.5f);
                binding.breedtebepaler.setLayoutParams(params);
            }
        } catch (Exception e) {
        }


        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        //sharedpref
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // One editor serves both switch branches. apply() stores the value asynchronously, and the
        // Globals flag is set right after so other code reading Globals sees the new state at
        // once.
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        //koerslijn schakelaar
        if (sharedPreferences.getBoolean("koerslijnschakelaar", false)) {
            // Switch is enabled
            binding.koerslijnschakelaar.setChecked(true);
        } else {
            // Switch is disabled
            binding.koerslijnschakelaar.setChecked(false);
        }

        // The click listener runs after the switch has toggled, so isChecked() already holds the
        // new state.
        binding.koerslijnschakelaar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (binding.koerslijnschakelaar.isChecked()) {
                    // Schakel koerslijn in en sla dit op in de sharedpreferences
                    editor.putBoolean("koerslijnschakelaar", true);
                    editor.apply();
                    ((Globals) act.getApplication()).globalKoerslijnzichtbaar = true;
                } else {
                    // Schakel koerslijn uit en sla dit op in de sharedpreferences
                    editor.putBoolean("koerslijnschakelaar", false);
                    editor.apply();
                    ((Globals) act.getApplication()).globalKoerslijnzichtbaar = false;
                }
            }
        });

        //routekenmerken
        routekenmerken();


    }

    /**
     * Fills the last COG, then the route fields. An exception in the route part, for example no
     * stored or unparsable route, skips the remaining setText calls, so those fields keep their
     * layout text.
     */
    private void routekenmerken() {

        //eerst locatie van de bestuurder
        double gps_lat = ((Globals) act.getApplication()).globalLat;
        double gps_lon = ((Globals) act.getApplication()).globalLon;
        // The COG text is set before the try block, so it is shown even when the route part fails.
        String cogWaarde = ((Globals) act.getApplication()).globalcogWaarde;
        binding.tekstlaatstecogWaarde.setText(cogWaarde);

        try {
            SharedPreferences sharedPreferencesRoute = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            JSONArray jsonArray = new JSONArray(sharedPreferencesRoute.getString("routearray_global", ""));
            ArrayList<GeoPoint> polyline = jsonarrayNaarHashlist(jsonArray);
            // afstand returns kilometres, so the search starts at 5000 km and only points nearer
            // than that can be chosen. polylineList stays 0 when none is nearer or the route is
            // empty.
            double afstandspunt = 5000;
            double latdichtbij = 0;
            double londichtbij = 0;
            int polylineList = 0;
            GeoPoint dichtstbijzijnde_punt = null;
            // Only a strictly smaller distance replaces the current best, so on a tie the earliest
            // point wins.
            for (int i = 0; i < polyline.size(); i++) {
                double lat = polyline.get(i).getLatitude();
                double lon = polyline.get(i).getLongitude();
                GeoPoint point = new GeoPoint(lat, lon);
                double afstandsregel = afstand(gps_lat, gps_lon, lat, lon);
                if (afstandsregel < afstandspunt) {
                    dichtstbijzijnde_punt = point;
                    afstandspunt = afstandsregel;
                    polylineList = i;
                }
            }
            // The 600 km check only decides whether the match is logged; the index found above is
            // used below in every case.
            if (dichtstbijzijnde_punt != null && afstandspunt < 600) {
                latdichtbij = dichtstbijzijnde_punt.getLatitude();
                londichtbij = dichtstbijzijnde_punt.getLongitude();
                Log.i("latdichtbij ", String.valueOf(latdichtbij));
                Log.i("londichtbij ", String.valueOf(londichtbij));
                Log.i("polylineList arrayint ", String.valueOf(polylineList));
            }
            // resterende punten na het dichtstbijzijnde punt
            ArrayList<GeoPoint> aflegpoly = new ArrayList<GeoPoint>();
            // Keeps only the points strictly after the nearest one. For example, with 10 points
            // and nearest index 3, points 4 to 9 form the remainder, so the nearest point itself
            // is left out.
            for (int i = 0; i < polyline.size(); i++) {
                if (i > polylineList) {
                    double lat = polyline.get(i).getLatitude();
                    double lon = polyline.get(i).getLongitude();
                    GeoPoint point = new GeoPoint(lat, lon);
                    aflegpoly.add(point);
                }
            }
            // SphericalUtil lengths are in metres and are shown as whole kilometres: 23456 m gives
            // 23.456, which formats as "23 km".
            String routelengte_string = String.format("%.0f", SphericalUtil.computeLength(polyline) / 1000) + " km";
            String nogtevaren_string = String.format("%.0f", SphericalUtil.computeLength(aflegpoly) / 1000) + " km";

            // vaartijd in minuten bij 150 meter per minuut
            float deltatijd = (float) (SphericalUtil.computeLength(aflegpoly)) / 150;
            String nogtevaren_tijd = String.format("%.0f", deltatijd) + " minuten";
            if (deltatijd > 60) {
                nogtevaren_tijd = formatHoursAndMinutes(deltatijd);
            }
            binding.tekstroutelengtecogWaarde.setText(routelengte_string);
            Log.i("TAG", String.valueOf(afstandspunt));

            // Because the distance is in km, remaining distance and time are shown only when the
            // user is within 5 km of a route point. Otherwise those two fields keep their layout
            // text.
            if (afstandspunt < 5) {
                binding.tekstnogtevarenroutecogWaarde.setText(nogtevaren_string);
                binding.tekstvaartijdWaarde.setText(nogtevaren_tijd);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rounds to whole minutes, then splits them into hours and zero-padded minutes. For example,
     * 125.4 rounds to 125, 125 % 60 = 5 is padded to "05", and 125 / 60 = 2, giving "2 uur 05
     * min".
     */
    public static String formatHoursAndMinutes(float totalMinutes) {
        int minutes = Math.round(totalMinutes);
        String strMinutes = Integer.toString(minutes % 60);
        strMinutes = strMinutes.length() == 1 ? "0" + strMinutes : strMinutes;
        return (minutes / 60) + " uur " + strMinutes + " min";
    }

    /**
     * Each element is a two-item array with longitude at index 0 and latitude at index 1, so [4.9,
     * 52.3] becomes GeoPoint(52.3, 4.9). A bad element stops the loop, and the points converted
     * before it are still returned.
     */
    private ArrayList<GeoPoint> jsonarrayNaarHashlist(JSONArray ptArray) {
        ArrayList<GeoPoint> polylineList = new ArrayList<GeoPoint>();
        try {
            //converteer de jsonArray string weer terug naar hashlist
            for (int j = 0; j < ptArray.length(); j++) {
                JSONArray jpoint = ptArray.getJSONArray(j);
                String lat = jpoint.getString(1);
                String lon = jpoint.getString(0);
                double latdouble = Double.parseDouble(lat);
                double londouble = Double.parseDouble(lon);
                polylineList.add(new GeoPoint(latdouble, londouble));
            }
        } catch (Exception e) {
        }
        return polylineList;
    }

    /**
     * Uses the haversine formula on a sphere of radius 6371 km and returns kilometres. One degree
     * of latitude difference at equal longitude gives about 6371 × π/180 ≈ 111.2 km.
     */
    public double afstand(double lat1, double lon1, double lat2, double lon2) {
        double R = 6371; // km
        double dLat = (lat2 - lat1) * Math.PI / 180;
        double dLon = (lon2 - lon1) * Math.PI / 180;
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(toRad(lat1)) * Math.cos(toRad(lat2)) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return R * c;
    }

    /**
     * Performs the same degree-to-radian conversion as the inline dLat and dLon steps, on boxed
     * values.
     */
    private static Double toRad(Double value) {
        return value * Math.PI / 180;
    }

    /**
     * Closing goes through the overridden finish below, which also stops the backdrop animation.
     */
    View.OnClickListener buttonOKOnClickListener =  new View.OnClickListener() {

        public void onClick(View v) {
            DialogCOG.this.finish();
        }
    }; // Closes OnClickListener

    /**
     * Opens the app's store page through the market: scheme. The popup closes whether or not an
     * app handled the intent.
     */
    View.OnClickListener buttonBeoordeelOnClickListener =  new View.OnClickListener() {

        public void onClick(View v) {
            final String appPackageName = "com.callafen.waterkaaru";
            final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + appPackageName));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles the market: scheme on this device.
            }
            DialogCOG.this.finish();
        }
    }; // Closes OnClickListener

    /**
     * After the normal finish, stops the fade if it is still running and resets the backdrop to
     * fully transparent as the popup closes.
     */
    public void finish() {
        super.finish();
        if (colorAnimation != null) {
            colorAnimation.cancel();
        }
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
