/*
 * An Activity that shows a weather popup for a location given as "lat" and "lon" intent extras.
 * weerLaden asks the server for a live-weather JSON array and fills the header, temperatures,
 * icons, wind text, summary and sunrise and sunset. Each live item then queues two more requests,
 * a five-day forecast and an hourly forecast, and starts a radar image load with Glide. Those
 * follow-ups use the coordinates held in Globals, not the extras. The hourly array is kept in
 * uren_array, and grafiekenKlaarmaken draws it as a temperature chart and a wind chart. The
 * "windgrafiek" preference (0 to 3) picks the wind unit and "welkeradar" picks the radar image;
 * the buttons that change either preference reload the whole screen.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogHetweerBinding;
import com.callafen.waterkaaru.helpers.GrafiekMarkerViewHetWeer;
import com.callafen.waterkaaru.helpers.LanguageHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogHetWeer extends Activity {

    /**
     * Log tag used by the radar-choice dialog and the five-day error handler.
     */
    private static final String TAG = "AppTAG";
    private DialogHetweerBinding binding;
    /**
     * Background fade started in onCreate; finish cancels it so it stops repainting hoofdlayout
     * after the Activity closes.
     */
    private ValueAnimator colorAnimation;
    Context mContext;
    Activity act;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Hourly forecast items from the last good hourly response. It stays null until then, and
     * updateLineChart reads it for both charts.
     */
    JSONArray uren_array = null;
    /**
     * The chart last set up by updateLineChart. Each call replaces it, so it holds the wind chart
     * after grafiekenKlaarmaken has run.
     */
    LineChart lineChart;
    String grootheid="";
    /**
     * Live-weather URL, built once in onCreate and reused by every reload, retry and swipe
     * refresh.
     */
    String locatiestring="";

    /**
     * Overwritten in onCreate with the server name from Globals before any URL is built.
     */
    public String servernaam = "https://weerserver.example";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy of the incoming configuration, so only this Activity's context gets the
        // capped font scale.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        // Limits text scaling to 1.2. A system scale of 1.5 becomes 1.2, and 1.0 stays 1.0, so
        // large accessibility fonts can't overflow the popup layout.
        if (config.fontScale > 1.2) {
            config.fontScale = (float) 1.2;
        }

        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);

        // The app-wide language code, sent as the lang parameter of the live-weather URL.
        String userLang_global = ((Globals) DialogHetWeer.this.getApplication()).userLang_global;

        // Navigatiebalk verbergen
        try{ getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); }
        catch (Exception e){}

        // The binding must be inflated before any listener or view access below, since they all go
        // through binding.
        binding = DialogHetweerBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Assign mContext
        mContext = this;
        act = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        // Lets the window lay out beyond the normal screen bounds, so the tinted background can
        // reach past the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Mooie animatie van het scherm vervagen laten
        int fromColor = ContextCompat.getColor(this, R.color.transparant);
        int toColor = ContextCompat.getColor(this, R.color.semitransparant_donker);

        // ArgbEvaluator blends each colour channel separately. Over 3000 ms, after a 200 ms delay,
        // the listener paints each blended colour onto hoofdlayout.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnimation.setDuration(3000);
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.hoofdlayout.setBackgroundColor((int)animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

        // Als we op een tablet zitten, versmallen we de popup iets.
        try
        {
            boolean is_tablet = Globals.isTablet(this);

            if (is_tablet) {
                int breedte = 400;
                final float scale = getResources().getDisplayMetrics().density;
                // Converts 400 dp to pixels, rounding to the nearest pixel. At density 2.0 this
                // gives 400*2+0.5 = 800.5, cast to 800.
                int pixels = (int) (breedte * scale + 0.5f);

                // This cast needs breedtebepaler to sit in a RelativeLayout. Any exception, this
                // one included, is swallowed, and the popup keeps its default width.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.breedtebepaler.getLayoutParams();
                lp.width = pixels;
                binding.breedtebepaler.setLayoutParams(lp);
            }
        }catch (Exception e) { }

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);
        binding.buttonMeerWeer.setOnClickListener(buttonMeerWeerOnClickListener);
        binding.buttonMeerWeer.setBackgroundResource(android.R.color.transparent);
        binding.radarknop.setOnClickListener(buttonRadarOnClickListener);
        binding.opnieuwladenknop.setOnClickListener(buttonOpnieuwLadenOnClickListener);
        binding.radarknop.setBackgroundResource(android.R.color.transparent);
        binding.opnieuwladenknop.setBackgroundResource(android.R.color.transparent);
        // A pull-to-refresh reloads the whole screen, live data, charts and radar included. The
        // refresh spinner is stopped in every response and error branch of weerLaden.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                weerLaden();
            }
        });

        // Windgrafiekknoppen
        binding.windb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores wind unit index 0 (m/s), then reloads. apply writes to disk in the
                // background, but the reload reads the new value from the in-memory preferences at
                // once.
                editor.putInt("windgrafiek", 0);
                editor.apply();

                weerLaden();
            }
        });
        binding.windb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wind unit index 1, shown as km/h.
                editor.putInt("windgrafiek", 1);
                editor.apply();

                weerLaden();
            }
        });
        binding.windb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wind unit index 2, shown as bft.
                editor.putInt("windgrafiek", 2);
                editor.apply();

                weerLaden();
            }
        });
        binding.windb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wind unit index 3, shown as knp.
                editor.putInt("windgrafiek", 3);
                editor.apply();

                weerLaden();
            }
        });


        // Must run before the URL below is built, or the default servernaam would be used.
        servernaam = ((Globals) DialogHetWeer.this.getApplication()).servernaam;

        Bundle extras = getIntent().getExtras();

        // Without extras no request is made, and the screen stays as inflated.
        if (extras != null) {
            String lat = extras.getString("lat");
            String lon = extras.getString("lon");

            // lat and lon are inserted as given; a missing extra becomes the text "null" in the
            // query.
            locatiestring = servernaam + "/items/php/weer.php?soort=live&lat=" + lat + "&long=" + lon + "&lang=" + userLang_global;

            weerLaden();
        }
    }

    /**
     * Hides the retry panel and the content and shows the progress bar, then queues one GET for
     * locatiestring. Success fills the screen; a JSON error or a Volley error brings back the
     * retry panel. Every branch stops the swipe spinner.
     */
    private void weerLaden()
    {
        binding.opnieuwladenlayout.setVisibility(View.GONE);
        binding.scroll.setVisibility(View.GONE);
        binding.progressiebalk.setVisibility(View.VISIBLE);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(locatiestring, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Each array item rewrites the same views, so with several items the last one
                    // wins. Each item also queues its own five-day and hourly requests and radar
                    // load.
                    for (int a = 0; a < response.length(); a++) {
                        JSONObject item = (JSONObject) response.get(a);

                        String plaats = item.getString("plaats");
                        String header = getResources().getString(R.string.het_weer_in);
                        binding.header.setText(header + " " + plaats);

                        String temp = item.getString("temp");
                        String gtemp = item.getString("gtemp");
                        String image = item.getString("image");
                        String windr = item.getString("windr");
                        String samenv = item.getString("samenv");
                        String alarm = item.getString("alarm");

                        // Picks the live wind text from the unit preference. For example, wg 2
                        // with winds "4" gives "Wind 4 bft". A value outside 0 to 3 leaves just
                        // "bft".
                        int wg = prefs.getInt("windgrafiek", 0);
                        String windms = "bft";
                        if (wg == 0) {
                            windms = "Wind " + item.getString("windms") + " m/s";
                        }
                        if (wg == 1) {
                            windms = item.getString("windkmh") + " km/h";
                        }
                        if (wg == 2) {
                            windms = "Wind " + item.getString("winds") + " bft";
                        }
                        if (wg == 3) {
                            windms = "Wind " + item.getString("windk") + " knp";
                        }

                        // The warning is shown only when alarm is exactly "1".
                        if(alarm.equals("1")) {
                            binding.waarschuwing.setVisibility(View.VISIBLE);

                            // Bij een korte weersamenvatting de marge aanpassen.
                            if(samenv.length()<18) {
                                // 10 dp in pixels. The warning gets half of it as left margin and
                                // all of it as bottom margin.
                                final int scaler = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                                Globals.setMargins(binding.waarschuwing, scaler/2,0,0,scaler);

                            }
                        }else{
                            binding.waarschuwing.setVisibility(View.GONE);
                            // Without a warning the wind block gets a 10 dp top margin instead.
                            final int scaler = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            Globals.setMargins(binding.windblok, 0,scaler,0,0);

                        }

                        binding.temp.setText(temp + "°C");

                        String voelt = getResources().getString(R.string.voelt_als);
                        binding.gtemp.setText(voelt + " " + gtemp + "°C");

                        // Link naar het icoon maken
                        int resourceId = mContext.getResources().getIdentifier( "grote_iconen_" + image, "drawable", mContext.getPackageName());
                        binding.icoon.setImageResource(resourceId);

                        binding.winds.setText(windms);

                        binding.samenv.setText(samenv);

                        try {
                            // Turns the direction text into a drawable name. Any failure is
                            // swallowed, and the direction icon keeps its previous image.
                            String windrn = windrichtingOmzetten(windr);
                            // Link naar het icoon maken
                            int resourceId2 = mContext.getResources().getIdentifier(windrn, "drawable", mContext.getPackageName());
                            binding.windr.setImageResource(resourceId2);
                        }catch (Exception e) { }

                        String verw = item.getString("verw") + " (uurverwachting)";
                        verw = item.getString("verw");
                        binding.verw.setText(verw);

                        String zonop = item.getString("sup");
                        String zonder = item.getString("sunder");
                        binding.zonop.setText(getResources().getString(R.string.zonop) + " " + zonop);
                        binding.zononder.setText(getResources().getString(R.string.zononder) + " " + zonder);

                        // Vijfdaagse alvast laden
                        String l = String.valueOf(((Globals) DialogHetWeer.this.act.getApplication()).globalLat);
                        String g = String.valueOf(((Globals) DialogHetWeer.this.act.getApplication()).globalLon);

                        String url_vijfdaags = servernaam + "/items/php/weer.php?soort=vijfdaagse&lat=" + l + "&long=" + g;
                        UpdateJSONVijfdaagse(url_vijfdaags);

                        String updated = getResources().getString(R.string.laatsteupdate);

                        Calendar c = Calendar.getInstance();
                        // Device-local time of this update as 24-hour HH:mm, for example "14:05".
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                        String formattedDate = df.format(c.getTime());

                        binding.update.setText(updated + " " + formattedDate);

                        // The content is shown before the radar and the follow-up requests finish;
                        // they fill in their views later.
                        binding.scroll.setVisibility(View.VISIBLE);
                        binding.progressiebalk.setVisibility(View.GONE);

                        // Geheugencache van Glide legen
                        Glide.get(mContext).clearMemory();

                        // Standaardlocatie als de coördinaten niet te lezen zijn
                        double lat = 52.1;
                        double lng = 4.5;

                        try {
                            // Double.valueOf throws on "null" or text that isn't a number, so the
                            // default position is kept. These values only decide the radar region
                            // test below.
                            lat = Double.valueOf(l);
                            lng = Double.valueOf(g);
                        } catch (Exception e) {}

                        String url_uurverwachting = servernaam + "/items/php/weer.php?soort=uurverwachting&lat=" + l + "&long=" + g;
                        // When this response arrives, uren_array is replaced and both charts are
                        // rebuilt.
                        UpdateJSONGrafieken(url_uurverwachting);

                        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(binding.radar);

                        String radar = ((Globals) DialogHetWeer.this.act.getApplication()).Hiresradar;
                        // The default is 4 here. Inside the region the preference is read again
                        // with default 0, so an unset preference gives different radars inside and
                        // outside.
                        int radarsoort = prefs.getInt("welkeradar", 4);
                        int maxwidth = binding.tekstlayout.getWidth();
                        // The radar view starts square: its height equals the text layout's
                        // current width.
                        int maxheight = maxwidth;

                        // Check of we in NL zijn. Zo ja, de gekozen radarsoort gebruiken.
                        if((lng >3.1) && (lng < 7.3) && (lat > 50.7) && (lat < 53.58)) {
                            radarsoort = prefs.getInt("welkeradar", 0);
                        }else{ // Buiten Nederland
                            // Outside the box the image is made taller. A width of 950 px gives a
                            // height of 950 / 0.95 = 1000 px.
                            maxheight = (int) (maxwidth / 0.95);
                            if(radarsoort!=7) { // Behalve radarsoort 7 altijd radarsoort 4 gebruiken
                                radarsoort = 4;
                            }
                        }

                        // Only values 0 to 5 pick a URL here. Any other value, 7 for instance,
                        // keeps the Hiresradar URL set above.
                        if(radarsoort==0){ radar = ((Globals) DialogHetWeer.this.act.getApplication()).Hiresradar; }
                        if(radarsoort==1){ radar = ((Globals) DialogHetWeer.this.act.getApplication()).HiresradarTemp; }
                        if(radarsoort==2){ radar = ((Globals) DialogHetWeer.this.act.getApplication()).HiresradarBliksem; }
                        if(radarsoort==3){ radar = ((Globals) DialogHetWeer.this.act.getApplication()).HiresradarWindS; }
                        if(radarsoort==4){ radar = ((Globals) DialogHetWeer.this.act.getApplication()).HiresradarWindB; }
                        if(radarsoort==5){ radar = ((Globals) DialogHetWeer.this.act.getApplication()).DWDradar; }

                        Log.i("RADAR", radar);

                        final int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

                        // Full width and the height worked out above, with margins of 5 dp left
                        // and right and 10 dp top and bottom.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxheight);
                        params.setMargins(dp/2,dp,dp/2,dp);
                        binding.radar.setLayoutParams(params);

                        binding.radarprogressie.setVisibility(View.VISIBLE);
                        // Disk and memory caching are both turned off, so every load fetches a new
                        // radar image. Both callbacks hide the radar spinner and return false,
                        // which leaves Glide's normal handling of the result in place.
                        Glide.with(getApplicationContext()).load(radar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                binding.radarprogressie.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                binding.radarprogressie.setVisibility(View.GONE);

                                return false;
                            }
                        }).into(imageViewTarget);

                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    binding.opnieuwladenlayout.setVisibility(View.VISIBLE);
                    binding.progressiebalk.setVisibility(View.GONE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                binding.opnieuwladenlayout.setVisibility(View.VISIBLE);
                binding.progressiebalk.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });

        Globals.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Turns a direction into a drawable name. It lowercases with the Dutch locale, folds
     * three-letter directions into the nearest two-letter one, and shortens full words to one
     * letter. For example "WNW" becomes "nw", "Zuid" becomes "z" and "NO" becomes "no". Any other
     * text is returned lowercased and otherwise unchanged.
     */
    private String windrichtingOmzetten(String windrn)
    {
        windrn = windrn.toLowerCase(new Locale("nl", "NL"));
        if(windrn.equals("zzw")) { windrn = "zw"; }
        if(windrn.equals("nnw")) { windrn = "nw"; }
        if(windrn.equals("wnw")) { windrn = "nw"; }
        if(windrn.equals("zzo")) { windrn = "zo"; }
        if(windrn.equals("nno")) { windrn = "no"; }
        if(windrn.equals("wzw")) { windrn = "zw"; }
        if(windrn.equals("ono")) { windrn = "no"; }
        if(windrn.equals("ozo")) { windrn = "zo"; }
        if(windrn.equals("noord")) { windrn = "n"; }
        if(windrn.equals("zuid")) { windrn = "z"; }
        if(windrn.equals("west")) { windrn = "w"; }
        if(windrn.equals("oost")) { windrn = "o"; }
        return windrn;
    }

    /**
     * Shows a single-choice dialog of radar types and stores the pick in "welkeradar". The German
     * list is shorter, and its first entry stands for stored value 5, so the index shown and the
     * stored value differ for German users.
     */
    public void RadarSelectie(){
        CharSequence[] radarselecties = {"KNMI-radar", "KNMI + temperatuur", "KNMI + bliksem", "KNMI + windsnelheid", "KNMI + windkracht", "DWD radar Duitsland"};

        if ("de".equals(((Globals) DialogHetWeer.this.getApplication()).userLang_global)) {
            radarselecties = new CharSequence[]{"DWD Radar Deutschland", "KNMI + Temperatur", "KNMI + Gewitter", "KNMI + Wind"};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(DialogHetWeer.this, R.style.CallafenDialogStyle);
        builder.setTitle(Html.fromHtml("<b><h3>" + getResources().getString(R.string.kies_uw_voorkeursradar) + "</h3></b>"));

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int welkeradar = prefs.getInt("welkeradar", 0);

        // Reverses the German remap, so a stored 5 shows as the first German entry.
        if("de".equals(((Globals) DialogHetWeer.this.getApplication()).userLang_global) && welkeradar == 5) {
            welkeradar = 0;
        }

        final CharSequence[] items = radarselecties;
        builder.setSingleChoiceItems(items, welkeradar, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int item) {

                // Maps the label that was tapped back to the stored radar number. Labels from both
                // languages are in the map, so the lookup works for either list.
                Map<String, Integer> menuItemIdMap = new HashMap<>();
                menuItemIdMap.put("KNMI-radar", 0);
                menuItemIdMap.put("KNMI + temperatuur", 1);
                menuItemIdMap.put("KNMI + bliksem", 2);
                menuItemIdMap.put("KNMI + windsnelheid", 3);
                menuItemIdMap.put("KNMI + windkracht", 4);
                menuItemIdMap.put("DWD radar Duitsland", 5);

                if ("de".equals(((Globals) DialogHetWeer.this.getApplication()).userLang_global)) {
                    menuItemIdMap.put("DWD Radar Deutschland", 0);
                    menuItemIdMap.put("KNMI + Temperatur", 1);
                    menuItemIdMap.put("KNMI + Gewitter", 2);
                    menuItemIdMap.put("KNMI + Wind", 3);
                }

                // A label missing from the map gives -1, which is logged below and not stored.
                Integer menuItemId = menuItemIdMap.getOrDefault(items[item].toString(), -1);

                // German first entry: index 0 is stored as 5, the value the reload's radar switch
                // uses for that radar.
                if ("de".equals(((Globals) DialogHetWeer.this.getApplication()).userLang_global) && menuItemId == 0) {
                    menuItemId = 5;
                }

                if(menuItemId != -1){
                    editor.putInt( "welkeradar", menuItemId);
                } else{
                    Log.e(TAG, "Unknown radar item selected: " + items[item]);
                }

                // commit writes synchronously, so the reload on the next line reads the new
                // choice.
                editor.commit();

                weerLaden();

                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The background is set after show, once the dialog's window has been created.
        alert.getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
    }

    /**
     * OK closes the popup through the overridden finish, which also stops the background fade.
     */
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() { public void onClick(View v) { finish(); } };

    View.OnClickListener buttonRadarOnClickListener = new View.OnClickListener() { public void onClick(View v) { RadarSelectie(); } };

    View.OnClickListener buttonOpnieuwLadenOnClickListener = new View.OnClickListener() { public void onClick(View v) {

        weerLaden();

    } };

    /**
     * If the other weather app is installed, it is started through its launch intent; otherwise
     * its store page is opened with a market: URI.
     */
    View.OnClickListener buttonMeerWeerOnClickListener = new View.OnClickListener() { public void onClick(View v) {
        if (checkWeerBeschikbaar()) {
            Intent LaunchIntent = act.getPackageManager().getLaunchIntentForPackage("com.hetweer.in.nl");
            startActivity(LaunchIntent);
        } else {
            String linkSportFish = "market://details?id=com.hetweer.in.nl";
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkSportFish));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No app handles the market: scheme on this device.
            }
        }
    } };

    /**
     * getApplicationInfo throws NameNotFoundException when the package isn't installed, so the
     * flag is set to true only when the call returns.
     */
    public boolean checkWeerBeschikbaar()
    {
        boolean beschikbaar = false;
        try
        {
            act.getPackageManager().getApplicationInfo("com.hetweer.in.nl", 0 );
            beschikbaar = true;
        }
        catch( PackageManager.NameNotFoundException e ) { }

        return beschikbaar;
    }

    /**
     * Queues a GET for the five-day forecast and fills five day columns from each item of the
     * "5verwachting" array. A JSON error shows a toast and logs it; a network error is ignored,
     * and the columns keep what they showed.
     */
    private void UpdateJSONVijfdaagse(String json_url) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, json_url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("5verwachting");
                    // Loop door json
                    for (int a = 0; a < array.length(); a++) {
                        JSONObject item = array.getJSONObject(a);

                        String vt = item.getString("verwachtingtekst");
                        // Every item overwrites the same views, so with several items the last one
                        // is what stays on screen.
                        binding.verwachtingtekst.setText(vt);

                        // Dag 1
                        String dag1 = item.getString("dag1");
                        String dag2 = item.getString("dag2");
                        String dag3 = item.getString("dag3");
                        String dag4 = item.getString("dag4");
                        String dag5 = item.getString("dag5");

                        String weerdag1 = item.getString("weerdag1");
                        String mintemp_dag1 = item.getString("minimumtemperatuur_dag1");
                        String maxtemp_dag1 = item.getString("maximumtemperatuur_dag1");
                        String windr_dag1 = item.getString("windrichting_dag1");
                        String windkr_dag1 = item.getString("windkracht_dag1");
                        String neerslag_dag1 = item.getString("neerslaghoeveelheid_dag1");

                        // A slash in the maximum means the values are ranges. The maximum keeps
                        // the part after the first slash, the minimum keeps the part before it,
                        // and slashes in precipitation become dashes. For example min "3/5", max
                        // "8/11" and rain "0/2" show as "3/11°C" and "0-2 mm". This needs a slash
                        // in the minimum too; without one substring throws, and that exception is
                        // not caught here.
                        if(maxtemp_dag1.contains("/")){
                            maxtemp_dag1 = maxtemp_dag1.substring(maxtemp_dag1.indexOf("/") +1);
                            mintemp_dag1 = mintemp_dag1.substring(0, mintemp_dag1.indexOf("/"));
                            neerslag_dag1 = neerslag_dag1.replace("/", "-");
                        }

                        binding.dag1.setText(dag1);
                        binding.tempd1.setText(mintemp_dag1 + "/" + maxtemp_dag1 + "°C");

                        // Link naar het icoon maken
                        int resourceId = mContext.getResources().getIdentifier( "grote_iconen_" + weerdag1, "drawable", mContext.getPackageName());
                        binding.icoond1.setImageResource(resourceId);

                        binding.neerslagd1.setText(neerslag_dag1 + " mm");
                        binding.windd1.setText(windkr_dag1);

                        String windrn1 = windrichtingOmzetten(windr_dag1);
                        // Link naar het icoon maken
                        int resourceId1 = mContext.getResources().getIdentifier(windrn1, "drawable", mContext.getPackageName());
                        binding.windrd1.setImageResource(resourceId1);

                        // Dag 2
                        String weerdag2 = item.getString("weerdag2");
                        // Day 2 repeats the day 1 steps with the _dag2 keys and the d2 views.
                        String mintemp_dag2 = item.getString("minimumtemperatuur_dag2");
                        String maxtemp_dag2 = item.getString("maximumtemperatuur_dag2");
                        String windr_dag2 = item.getString("windrichting_dag2");
                        String windkr_dag2 = item.getString("windkracht_dag2");
                        String neerslag_dag2 = item.getString("neerslaghoeveelheid_dag2");

                        if(maxtemp_dag2.contains("/")){
                            maxtemp_dag2 = maxtemp_dag2.substring(maxtemp_dag2.indexOf("/") +1);
                            mintemp_dag2 = mintemp_dag2.substring(0, mintemp_dag2.indexOf("/"));
                            neerslag_dag2 = neerslag_dag2.replace("/", "-");
                        }

                        binding.dag2.setText(dag2);
                        binding.tempd2.setText(mintemp_dag2 + "/" + maxtemp_dag2 + "°C");

                        // Link naar het icoon maken
                        int resourceId_day2 = mContext.getResources().getIdentifier( "grote_iconen_" + weerdag2, "drawable", mContext.getPackageName());
                        binding.icoond2.setImageResource(resourceId_day2);

                        binding.neerslagd2.setText(neerslag_dag2 + " mm");
                        binding.windd2.setText(windkr_dag2);

                        String windrn2 = windrichtingOmzetten(windr_dag2);
                        // Link naar het icoon maken
                        int resourceId2 = mContext.getResources().getIdentifier(windrn2, "drawable", mContext.getPackageName());
                        binding.windrd2.setImageResource(resourceId2);

                        // Dag 3
                        String weerdag3 = item.getString("weerdag3");
                        // Day 3 follows the same steps with the _dag3 keys.
                        String mintemp_dag3 = item.getString("minimumtemperatuur_dag3");
                        String maxtemp_dag3 = item.getString("maximumtemperatuur_dag3");
                        String windr_dag3 = item.getString("windrichting_dag3");
                        String windkr_dag3 = item.getString("windkracht_dag3");
                        String neerslag_dag3 = item.getString("neerslaghoeveelheid_dag3");

                        if(maxtemp_dag3.contains("/")){
                            maxtemp_dag3 = maxtemp_dag3.substring(maxtemp_dag3.indexOf("/") +1);
                            mintemp_dag3 = mintemp_dag3.substring(0, mintemp_dag3.indexOf("/"));
                            neerslag_dag3 = neerslag_dag3.replace("/", "-");
                        }

                        binding.dag3.setText(dag3);
                        binding.tempd3.setText(mintemp_dag3 + "/" + maxtemp_dag3 + "°C");

                        // Link naar het icoon maken
                        int resourceId_day3 = mContext.getResources().getIdentifier( "grote_iconen_" + weerdag3, "drawable", mContext.getPackageName());
                        binding.icoond3.setImageResource(resourceId_day3);

                        binding.neerslagd3.setText(neerslag_dag3 + " mm");
                        binding.windd3.setText(windkr_dag3);

                        String windrn3 = windrichtingOmzetten(windr_dag3);
                        // Link naar het icoon maken
                        int resourceId3 = mContext.getResources().getIdentifier(windrn3, "drawable", mContext.getPackageName());
                        binding.windrd3.setImageResource(resourceId3);

                        // Dag 4
                        String weerdag4 = item.getString("weerdag4");
                        // Day 4 follows the same steps with the _dag4 keys.
                        String mintemp_dag4 = item.getString("minimumtemperatuur_dag4");
                        String maxtemp_dag4 = item.getString("maximumtemperatuur_dag4");
                        String windr_dag4 = item.getString("windrichting_dag4");
                        String windkr_dag4 = item.getString("windkracht_dag4");
                        String neerslag_dag4 = item.getString("neerslaghoeveelheid_dag4");

                        if(maxtemp_dag4.contains("/")){
                            maxtemp_dag4 = maxtemp_dag4.substring(maxtemp_dag4.indexOf("/") +1);
                            mintemp_dag4 = mintemp_dag4.substring(0, mintemp_dag4.indexOf("/"));
                            neerslag_dag4 = neerslag_dag4.replace("/", "-");
                        }

                        binding.dag4.setText(dag4);
                        binding.tempd4.setText(mintemp_dag4 + "/" + maxtemp_dag4 + "°C");

                        // Link naar het icoon maken
                        int resourceId_day4 = mContext.getResources().getIdentifier( "grote_iconen_" + weerdag4, "drawable", mContext.getPackageName());
                        binding.icoond4.setImageResource(resourceId_day4);

                        binding.neerslagd4.setText(neerslag_dag4 + " mm");
                        binding.windd4.setText(windkr_dag4);

                        String windrn4 = windrichtingOmzetten(windr_dag4);
                        // Link naar het icoon maken
                        int resourceId4 = mContext.getResources().getIdentifier(windrn4, "drawable", mContext.getPackageName());
                        binding.windrd4.setImageResource(resourceId4);

                        // Dag 5
                        String weerdag5 = item.getString("weerdag5");
                        // Day 5 follows the same steps with the _dag5 keys.
                        String mintemp_dag5 = item.getString("minimumtemperatuur_dag5");
                        String maxtemp_dag5 = item.getString("maximumtemperatuur_dag5");
                        String windr_dag5 = item.getString("windrichting_dag5");
                        String windkr_dag5 = item.getString("windkracht_dag5");
                        String neerslag_dag5 = item.getString("neerslaghoeveelheid_dag5");

                        if(maxtemp_dag5.contains("/")){
                            maxtemp_dag5 = maxtemp_dag5.substring(maxtemp_dag5.indexOf("/") +1);
                            mintemp_dag5 = mintemp_dag5.substring(0, mintemp_dag5.indexOf("/"));
                            neerslag_dag5 = neerslag_dag5.replace("/", "-");
                        }

                        binding.dag5.setText(dag5);
                        binding.tempd5.setText(mintemp_dag5 + "/" + maxtemp_dag5 + "°C");

                        // Link naar het icoon maken
                        int resourceId_day5 = mContext.getResources().getIdentifier( "grote_iconen_" + weerdag5, "drawable", mContext.getPackageName());
                        binding.icoond5.setImageResource(resourceId_day5);

                        binding.neerslagd5.setText(neerslag_dag5 + " mm");
                        binding.windd5.setText(windkr_dag5);

                        String windrn5 = windrichtingOmzetten(windr_dag5);
                        // Link naar het icoon maken
                        int resourceId5 = mContext.getResources().getIdentifier(windrn5, "drawable", mContext.getPackageName());
                        binding.windrd5.setImageResource(resourceId5);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast uses the application context, so it can still show if the popup is
                    // closing.
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.d(TAG, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        Globals.getInstance().addToRequestQueue(request);
    }

    @Override
    public void finish() {
        // After the base finish, the fade is cancelled and the background reset to transparent, so
        // no tint stays while the Activity leaves.
        super.finish();
        colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Value labels for the temperature chart. The pattern has no decimal places, so values are
     * rounded with DecimalFormat's default half-even rule: 12.6 gives "13℃" and 2.5 gives "2℃".
     */
    public class LineValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;
        public LineValueFormatter() {
            // The pattern groups digits in sixes, so separators only show at a million or more.
            mFormat = new DecimalFormat("###,######");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String getal = mFormat.format(value);

            return getal + "\u2103";
        }
    }

    /**
     * Value labels for the wind chart, rounded to whole numbers like the temperature labels and
     * followed by the unit.
     */
    public class LineValueFormatter_wind implements IValueFormatter
    {
        private DecimalFormat mFormat;

        public LineValueFormatter_wind()
        {
            mFormat = new DecimalFormat("###,######");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
        {
            // The preference is read for every label, so labels use the unit stored when the chart
            // is drawn. 1 is km/h, 2 is bft, 3 is knp, and any other value is m/s.
            final int wg = prefs.getInt("windgrafiek", 0);
            String snelheidsLabel = " m/s";
            if (wg == 1) { snelheidsLabel = " km/h"; }
            if (wg == 2) { snelheidsLabel = " bft"; }
            if (wg == 3) { snelheidsLabel = " knp"; }

            String getal = mFormat.format(value);
            getal = getal + snelheidsLabel;

            return getal;
        }
    }

    /**
     * Turns all four unit buttons grey, then draws the temperature chart into chart1 and the wind
     * chart into chart2. The wind chart's JSON key and unit come from "windgrafiek": 0 is
     * winds/m/s, 1 windkmh/km/h, 2 windb/bft and 3 windknp/knp. The active button is then made
     * white.
     */
    public void grafiekenKlaarmaken()
    {
        binding.windb1.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
        binding.windb2.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
        binding.windb3.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
        binding.windb4.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));

        final String graad = "\u2103";

        // The temperature chart passes "windr" too, but updateLineChart only reads that key for
        // wind keys; here it fills the weather icons instead.
        updateLineChart(R.id.chart1, "temp", "windr", graad);

        final int wg = prefs.getInt("windgrafiek", 0);
        String grootheid = "winds";
        String eenheid = "m/s";

        if(wg == 0){ binding.windb1.setTextColor(ContextCompat.getColor(this, R.color.wit)); }
        if(wg == 1){ binding.windb2.setTextColor(ContextCompat.getColor(this, R.color.wit)); grootheid = "windkmh";eenheid = "km/h"; }
        if(wg == 2){ binding.windb3.setTextColor(ContextCompat.getColor(this, R.color.wit)); grootheid = "windb"; eenheid = "bft"; }
        if(wg == 3){ binding.windb4.setTextColor(ContextCompat.getColor(this, R.color.wit)); grootheid = "windknp"; eenheid = "knp"; }

        updateLineChart(R.id.chart2, grootheid, "windr", eenheid);
    }

    /**
     * Fills one chart from uren_array: the first nine hours at most, x the hour index and y the
     * value under grootheid. It then sets up the axes and fills the eight icon or arrow views
     * under the chart. The unit only goes to the marker view.
     */
    public void updateLineChart(int chartid, String grootheid, String windrn, String eenheid)
    {
        lineChart = findViewById(chartid);

        Description des = lineChart.getDescription();

        des.setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDrawGridBackground(false);
        lineChart.setNoDataText("Laden...");
        lineChart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);
        lineChart.setPinchZoom(false);

        ArrayList<Entry> values = new ArrayList<>();
        HashMap<Integer, String> dates_hour = new HashMap<>();

        if(uren_array != null)
        {
            // At most nine points. With 12 hours in the array l is 9; with 5 hours l is 5.
            int l = 9;
            if(uren_array.length()<9){ l = uren_array.length(); }

            for(int a=0; a<l; a++) {
                try {
                    JSONObject item = uren_array.getJSONObject(a);

                    // tijd is read as epoch seconds and multiplied by 1000 for Date, then shown as
                    // the device-local hour, for example "14".
                    long tijd = Long.parseLong(item.getString("tijd"));

                    SimpleDateFormat in = new SimpleDateFormat("HH");
                    String t = in.format(new Date(tijd * 1000));

                    dates_hour.put(a, t);

                    Float val_y = Float.parseFloat(item.getString(grootheid));
                    // Any missing key or unparsable number stops the loop. Hours read so far are
                    // kept, later ones are dropped.
                    values.add(new Entry(a, val_y));
                }catch (Exception e) { break; }
            }
        }

        // On a redraw the new points go into the existing first dataset, which keeps the colours
        // and formatter set on the first build.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);

            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();

        } else {
            // Create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "Verwachting");
            set1.setColor(ContextCompat.getColor(this, R.color.grafiekblauw));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setFillAlpha(140);
            set1.setFillColor(ContextCompat.getColor(this, R.color.grafiekblauw));
            set1.setLineWidth(1f);
            set1.setDrawCircles(false);
            set1.setDrawValues(true);
            set1.setHighLightColor(Color.parseColor("#364e6d"));
            set1.setValueTextColor(Color.WHITE);

            LineData data = new LineData(set1);
            data.setValueTextColor(ContextCompat.getColor(this, R.color.wit));

            // The four wind keys get smaller labels with the wind unit; any other key gets
            // temperature labels.
            if(grootheid.equals("winds") || grootheid.equals("windkmh") || grootheid.equals("windb") || grootheid.equals("windknp")){
                data.setValueTextSize(9f);
                data.setValueFormatter(new LineValueFormatter_wind());
            }else{
                data.setValueTextSize(12f);
                data.setValueFormatter(new LineValueFormatter());
            }

            // Data is only attached with five or more points. With four or fewer, the chart keeps
            // showing its no-data text "Laden...".
            if(values.size() > 4)
            {
                GrafiekMarkerViewHetWeer mv = new GrafiekMarkerViewHetWeer(DialogHetWeer.this, R.layout.custom_marker_view, eenheid, false);
                mv.setChartView(lineChart);
                lineChart.setMarker(mv);

                lineChart.setData(data);
            }
        }
        lineChart.animateX(500);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.minderlichtgrijs));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(8);

        // Turns an x index into its hour label, so x 3 shows the stored hour of the fourth item
        // plus "h".
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dates_hour.get((int)value) + "h";
            }
        };

        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setSpaceTop(50f);
        leftAxis.setSpaceBottom(50f);

        leftAxis.setEnabled(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Fills the eight views named wind0 to wind7 for wind keys, or ww0 to ww7 otherwise. An
        // exception skips only that hour. With uren_array null, or fewer than eight items, the
        // affected views keep their previous state.
        for (int a = 0; a < 8; a++) {
            try {
                JSONObject item = uren_array.getJSONObject(a);

                if(grootheid.equals("winds") || grootheid.equals("windkmh") || grootheid.equals("windb") || grootheid.equals("windknp")) {
                    // windr holds a direction in degrees, used as the arrow's end angle.
                    int windgraad = item.getInt(windrn);
                    int resourceId = this.getResources().getIdentifier("wind" + a, "id", this.getPackageName());
                    ImageView imgView = findViewById(resourceId);
                    // Turns the arrow from 0 to windgraad degrees about its own centre; mode 1 is
                    // Animation.RELATIVE_TO_SELF, at 0.5 on both axes. With fillAfter the arrow
                    // keeps the final angle once the 1500 ms animation ends.
                    RotateAnimation anim = new RotateAnimation(0, windgraad, 1, 0.5f, 1, 0.5f);

                    anim.setInterpolator(new LinearInterpolator());
                    anim.setDuration(1500);
                    anim.setFillEnabled(true);
                    anim.setFillAfter(true);

                    imgView.startAnimation(anim);
                }else{
                    String icoon = item.getString("icoon");

                    // Weather icon per hour, using the same "grote_iconen_" naming as the live
                    // icon.
                    int resourceId = mContext.getResources().getIdentifier( "grote_iconen_" + icoon, "drawable", mContext.getPackageName());
                    int resourceIdww = this.getResources().getIdentifier("ww" + a, "id", this.getPackageName());
                    ImageView imgViewww = findViewById(resourceIdww);
                    imgViewww.setImageResource(resourceId);
                }
            }catch (Exception e) { }
        }
    }

    /**
     * Queues a GET for the hourly forecast. A good response replaces uren_array and rebuilds both
     * charts; a missing "data" array or a network error leaves the old array and charts as they
     * were.
     */
    private void UpdateJSONGrafieken(String json_url) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, json_url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    uren_array = response.getJSONArray("data");

                    grafiekenKlaarmaken();
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) { }
        });

        Globals.getInstance().addToRequestQueue(request);
    }
}
