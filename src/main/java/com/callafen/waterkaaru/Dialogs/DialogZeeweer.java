/*
 * Shows current sea weather for a location passed in through the launching intent's "lat" and
 * "lon" extras. onCreate builds a GET URL from those coordinates, today's date and the app-wide
 * language, then queues a Volley JSON request through the Globals singleton. A progress indicator
 * stays up until the response arrives. The success listener reads the first element of the
 * "liveweer" array, fills the text and image views, rotates two direction pointers and only then
 * reveals the main container. Any error response or JSON parse failure goes through toonFout,
 * which closes the activity; a second button opens a companion app or its store listing.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogZeeweerBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogZeeweer extends Activity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private DialogZeeweerBinding binding_zeeweer;

    /**
     * Caps the font scale at 1.2 before any resources load, so a system setting of 1.5 is rendered
     * at 1.2 while 1.0 or 1.15 pass through unchanged; layouts only have to fit that ceiling.
     */
    protected void attachBaseContext(Context newBase) {
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        if (override.fontScale > 1.2) {
            override.fontScale = 1.2f;
        }
        super.attachBaseContext(newBase.createConfigurationContext(override));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        final String latlng;
        final String dag;
        final String dagconv;
        final String maand;
        final String jaar;

        // getExtras() is dereferenced directly, so the activity must be started with an intent
        // that carries extras; a missing key gives null, which string concatenation turns into the
        // text "null" in the URL.
        String lon = getIntent().getExtras().getString("lon");
        String lat = getIntent().getExtras().getString("lat");

        Calendar calendar = Calendar.getInstance();
        // The %tY, %tm and %td conversions give a four-digit year and a zero-padded month and day,
        // so day 7 of month 9 yields "07" and "09", and dagconv becomes "0709" followed by the
        // year, in day-month-year order.
        jaar = String.format("%1$tY", calendar);
        maand = String.format("%1$tm", calendar);
        dag = String.format("%1$td", calendar);

        dagconv = dag + maand + jaar;

        String userLang_global = ((Globals) this.getApplication()).userLang_global;

        binding_zeeweer = DialogZeeweerBinding.inflate(getLayoutInflater());
        setContentView(binding_zeeweer.getRoot());

        // Joins both coordinates with the "&long=" parameter so the pair can be appended right
        // after "lat=" in the query string: lat 52.1 and lon 4.3 give "52.1&long=4.3".
        latlng = lat + "&long=" + lon;
        final String url = "https://liveweather.example/live/zw-json-liveweer.php?lat=" + latlng + "&code=Alles&dag=" + dagconv + "&lengte=4&lang=" + userLang_global;

        binding_zeeweer.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding_zeeweer.buttonOk.setBackgroundResource(android.R.color.transparent);
        binding_zeeweer.buttonZeeweer.setOnClickListener(buttonZeeweerOnClickListener);
        binding_zeeweer.buttonZeeweer.setBackgroundResource(android.R.color.transparent);

        // The progress bar stays up and the content stays hidden until a response has been parsed.
        // They are swapped only near the end of onResponse, so an error response or a
        // JSONException reports the failure and closes the dialog.
        binding_zeeweer.progressiebalk.setVisibility(View.VISIBLE);
        binding_zeeweer.hoofdcontainer.setVisibility(View.GONE);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the root
        // background colour can cover the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // ArgbEvaluator interpolates between two colours taken from R.color.transparant over 3
        // seconds, starting after 200 ms, and each frame writes the interpolated colour to
        // hoofdlayout.
        ValueAnimator fadeAnim = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(this, R.color.transparant), ContextCompat.getColor(this, R.color.transparant));
        fadeAnim.setDuration(3000);
        fadeAnim.setStartDelay(200);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding_zeeweer.hoofdlayout.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

        });
        fadeAnim.start();

        // The request is only built here; it is sent when it is added to the shared queue at the
        // end of onCreate. Volley delivers both listeners on the main thread, so they can touch
        // views directly.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws JSONException if "liveweer" is missing or is not an
                    // array, and that lands in the outer catch, which closes the dialog.
                    JSONArray jArray = response.getJSONArray("liveweer");
                    // Only index 0 is read; an empty array makes getJSONObject throw
                    // JSONException, which is handled the same way.
                    for (int i = 0; i < 1; i++) {  // slechts 1 element

                        JSONObject obj = jArray.getJSONObject(i);

                        // API gegevens ophalen en zetten in de variabelen.
                        String plaats = obj.getString("plaats");
                        String temp = obj.getString("temp");
                        String gevoelstemp = obj.getString("gtemp");
                        String samenvatting = obj.getString("samenv");
                        String windstrkts = obj.getString("winds");
                        String windstrms = obj.getString("windms");
                        String windstrkts2 = obj.getString("windk");
                        String windstrkmh = obj.getString("windkmh");
                        String windrth = obj.getString("windr");
                        String golfhoogte = obj.getString("golfsig");
                        String golfrichtin = obj.getString("rsigltr");
                        // rsig and srichting are read as ints because they drive the rotation
                        // angles below. A non-numeric value throws before any view is filled,
                        // while every other field is kept as a string and only concatenated into
                        // labels.
                        int golfrichting = obj.getInt("rsig");
                        String watertemp = obj.getString("wtemp");
                        String verw = obj.getString("verw");
                        String ldmmhg = obj.getString("ldmmhg");
                        String luchtd = obj.getString("luchtd");
                        String lv = obj.getString("lv");
                        String dauwp = obj.getString("dauwp");
                        String zicht = obj.getString("zicht");
                        String sup = obj.getString("sup");
                        String sunder = obj.getString("sunder");
                        String image = obj.getString("image");
                        String piekper = obj.getString("psig");
                        String piekfreq = obj.getString("piekfreq");
                        String decimeters = obj.getString("swell");
                        int swellrichting = obj.getInt("srichting");


                        binding_zeeweer.header.setText(plaats + " | Zeeweer");

                        TextView samenv = findViewById(R.id.samenv);
                        TextView templive = findViewById(R.id.temp);
                        TextView windlive = findViewById(R.id.windlive);
                        TextView gtemp = findViewById(R.id.gtemp);
                        TextView luchtdtxt = findViewById(R.id.luchtd);
                        TextView lvtxt = findViewById(R.id.lv);
                        TextView dauwptxt = findViewById(R.id.dauwp);
                        TextView zichttxt = findViewById(R.id.zicht);
                        TextView zonoponder = findViewById(R.id.zonoponder);
                        TextView verwtxt = findViewById(R.id.verw);
                        ImageView zeeweerimage = findViewById(R.id.imagelive);
                        ImageView golfwijzer = findViewById(R.id.golfwijzer);
                        ImageView swellwijzer = findViewById(R.id.swellwijzer);

                        templive.setText(temp + " \u00b0C");
                        windlive.setText(windrth + " " + windstrkts + " bft | " + windstrms + " m/s");

                        gtemp.setText("Voelt als: " + gevoelstemp + " \u00b0C");
                        luchtdtxt.setText(luchtd + " hPa");
                        lvtxt.setText(lv + " %");
                        dauwptxt.setText(dauwp + " \u00b0C");

                        zichttxt.setText(zicht + " km");

                        zonoponder.setText(sup + " - " + sunder);
                        verwtxt.setText(verw);


                        // The "image" field names a drawable by suffix, so a value of "x" resolves
                        // to grote_iconen_x in this package; getIdentifier returns 0 when no
                        // drawable has that name.
                        String imagenaam = "grote_iconen_" + image;
                        int imageresource = getResources().getIdentifier(imagenaam, "drawable", getApplicationContext().getPackageName());
                        zeeweerimage.setImageResource(imageresource);

                        // Water temperature, the wave labels, the narrow-screen text sizes and
                        // both pointers sit in this block. Any exception inside it is swallowed,
                        // so the main container is still revealed with the fields already set
                        // above.
                        try {
                            TextView watertemptxt = findViewById(R.id.watertemp);
                            watertemptxt.setText(watertemp + "\u00b0C");

                            String golfhoogte_cm = golfhoogte + " cm";
                            String piekfreq_string = piekfreq + " mHz";
                            String deining_string = decimeters + " cm";
                            String periode_string = piekper + " sec";

                            TextView golfhoogteview = findViewById(R.id.golfhoogte);
                            TextView golfperiode = findViewById(R.id.golfperiode);
                            TextView piekfreqview = findViewById(R.id.piekfreq);
                            TextView deining = findViewById(R.id.deining);
                            DisplayMetrics index = getResources().getDisplayMetrics();
                            // widthPixels is the physical pixel width, not dp, so the 480
                            // threshold compares raw pixels: a 480-pixel-wide screen takes the
                            // small-text branch and a 481-pixel one does not.
                            int iBreedte = index.widthPixels;

                            // kleinere tekst op smalle schermen
                            if (iBreedte<=480) {

                                TextView luchtdrduk = findViewById(R.id.luchtdruk);
                                TextView luchtdrukvw = findViewById(R.id.luchtd);
                                TextView zichtd = findViewById(R.id.zichtd);
                                TextView zichtvw = findViewById(R.id.zicht);
                                TextView luchtvochtigheidtxt = findViewById(R.id.luchtvochtigheid);
                                TextView luchtvochtigheidvw = findViewById(R.id.lv);
                                TextView dauwpunt = findViewById(R.id.dauwpunt);
                                TextView dauwpuntvw = findViewById(R.id.dauwp);

                                // Shorter captions replace the full ones for dew point and peak
                                // frequency so they fit at 14 sp; setTextSize(float) uses sp
                                // units, and the peak frequency value itself drops to 12.
                                dauwpunt.setText("Dpnt");

                                luchtdrduk.setTextSize(14);
                                luchtdrukvw.setTextSize(14);

                                zichtd.setTextSize(14);
                                zichtvw.setTextSize(14);

                                luchtvochtigheidtxt.setTextSize(14);
                                luchtvochtigheidvw.setTextSize(14);

                                dauwpunt.setTextSize(14);
                                dauwpuntvw.setTextSize(14);

                                TextView golfhoogtetxt = findViewById(R.id.golfhoogtetxt);
                                TextView golfhoogtevw = findViewById(R.id.golfhoogte);
                                TextView piekfreqvw = findViewById(R.id.piekfreq);
                                TextView periodetxt = findViewById(R.id.periodetxt);
                                TextView periodevw = findViewById(R.id.golfperiode);
                                TextView deiningtxt = findViewById(R.id.deiningtxt);
                                TextView deiningvw = findViewById(R.id.deining);
                                TextView piekfreqtxt = findViewById(R.id.piekfreqtxt);

                                piekfreqtxt.setText("Piekfreq");

                                golfhoogtetxt.setTextSize(14);
                                golfhoogtevw.setTextSize(14);
                                piekfreqvw.setTextSize(12);

                                periodetxt.setTextSize(14);
                                periodevw.setTextSize(14);

                                deiningtxt.setTextSize(14);
                                deiningvw.setTextSize(14);

                                piekfreqtxt.setTextSize(14);

                            }

                            golfhoogteview.setText(golfhoogte_cm);
                            golfperiode.setText(periode_string);
                            piekfreqview.setText(piekfreq_string);
                            deining.setText(deining_string);


                            // Each pointer turns around its own centre (0.5 of its width and
                            // height) from 0 to the reported angle in degrees over one second.
                            // Fill-after keeps it at that angle, so rsig 270 leaves the wave
                            // pointer turned three quarters clockwise.
                            RotateAnimation rotate = new RotateAnimation(0, golfrichting, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setInterpolator(new LinearInterpolator());
                            rotate.setDuration(1000);
                            rotate.setFillEnabled(true);
                            rotate.setFillAfter(true);
                            golfwijzer.startAnimation(rotate);

                            RotateAnimation rotateswell = new RotateAnimation(0, swellrichting, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateswell.setInterpolator(new LinearInterpolator());
                            rotateswell.setDuration(1000);
                            rotateswell.setFillEnabled(true);
                            rotateswell.setFillAfter(true);
                            swellwijzer.startAnimation(rotateswell);
                        }
                        catch (Exception e){
                        }

                        // Visibility is swapped only after the views are filled, so empty fields
                        // are never shown; the progress bar disappears only on this path or in
                        // toonFout.
                        binding_zeeweer.hoofdcontainer.setVisibility(View.VISIBLE);
                        binding_zeeweer.progressiebalk.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    toonFout();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toonFout();
            }


        });
        // The shared request queue is reached through Globals.getInstance(); the response arrives
        // asynchronously after onCreate has returned.
        Globals.getInstance().addToRequestQueue(jsObjRequest);
    }

    View.OnClickListener buttonOKOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            };

    View.OnClickListener buttonZeeweerOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If the companion package is installed, its launch intent is started;
                    // otherwise a market: URI for the same package is opened.
                    if (checkZeeweerBeschikbaar() == true) {
                        final String APP_PACKAGE_NAME = "com.callafen.zeeweer";
                        Intent LaunchInent = getPackageManager().getLaunchIntentForPackage(APP_PACKAGE_NAME);
                        startActivity(LaunchInent);
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.callafen.zeeweer"));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // No app handles the market: scheme on this device.
                        }
                    }
                }
            };

    /**
     * Shared failure path for network errors and parse errors: it hides the progress bar, shows a
     * long toast with the community_toevoegen_misgegaan string and closes the activity.
     */
    private void toonFout() {
        binding_zeeweer.progressiebalk.setVisibility(View.GONE);
        Toast.makeText(DialogZeeweer.this, getString(R.string.community_toevoegen_misgegaan), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that becomes false; any installed package with this name yields true.
     */
    public boolean checkZeeweerBeschikbaar() {
        boolean app_installed;
        try {
            getPackageManager().getApplicationInfo("com.callafen.zeeweer", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * After the finish request is passed to the superclass, the root background is set to
     * transparent.
     */
    public void finish() {
        super.finish();
        binding_zeeweer.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
