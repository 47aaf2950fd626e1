/*
 * Shows the current water level for one measuring location in a dialog-styled activity and, for
 * some Dutch and Flemish locations, a forecast line chart. onCreate reads the location code and
 * display name from the intent, picks a country endpoint from the shape of the code, hides the
 * content behind a spinner and queues one Volley GET request. The response listener fills the
 * header and the current-level text, then either passes the forecast array to verwachtingGrafiek
 * or shows a no-forecast message. Any JSON or network failure ends in toonZonderGegevens, which
 * reveals the content with a fallback text. Two buttons close the dialog or open or install a
 * companion app.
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
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogGetijBinding;
import com.callafen.waterkaaru.helpers.GrafiekMarkerView;
import com.callafen.waterkaaru.helpers.LanguageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the chart's selection listener, so tapping a forecast point reaches
 * onValueSelected.
 */
public class DialogHetGetij extends Activity implements OnChartValueSelectedListener {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private ViewBinding binding;
    private Typeface mTf;
    /**
     * Looked up from R.id.chart1 in the response handler and in verwachtingGrafiek;
     * onValueSelected needs it to be set already.
     */
    LineChart mChart;
    private DialogGetijBinding binding_getij;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The configuration is copied so the incoming context is left unchanged. The system font
        // scale is capped at 1.2: a scale of 1.3 becomes 1.2, while 1.1 stays as it is.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        final float fontScale = config.fontScale;
        if (fontScale > 1.2) {
            config.fontScale = 1.2f;
        }
        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        // The starting intent must carry extras holding snippy, the location code that selects the
        // endpoint, and naam, the name shown in the header.
        String snippy = getIntent().getExtras().getString("snippy");
        String naam = getIntent().getExtras().getString("naam");

        Calendar vandaag = Calendar.getInstance();
        // Day, month and four-digit year joined without separators.
        String newDate = String.format("%1$td", vandaag) + String.format("%1$tm", vandaag) + String.format("%1$tY", vandaag);

        binding_getij = DialogGetijBinding.inflate(getLayoutInflater());
        View view = binding_getij.getRoot();
        setContentView(view);

        // bepaal welk land a.d.h.v. de locatiecode, en geef dienovereenkomstige url mee
        String userLang = ((Globals) this.getApplication()).userLang_global;
        // NL is the default for any code that matches neither test below.
        String url = "https://waterdata.example/live/livewaterstand.php?locatie=" + snippy + "&w=binnen&lang=" + userLang;
        String land = "NL";
        // A code made only of digits is treated as Flemish, so "123" selects the Vlaanderen
        // endpoint and land BE.
        boolean isNumeric = snippy.matches("^[0-9]+$");
        if (isNumeric) {
            url = "https://waterdata.example/live/livewaterstand_vlaanderen.php?locatie=" + snippy + "&w=binnen&lang=" + userLang;
            land = "BE";
        }
        // geval Duitsland is een uuid
        Pattern UUID_REGEX =
                Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
        // A UUID in 8-4-4-4-12 hex form selects the German endpoint. It contains hyphens, so it
        // can never also pass the digits-only test; at most one override applies.
        boolean isUUID = UUID_REGEX.matcher(snippy).matches();
        if (isUUID) {
            url = "https://waterdata.example/live/livewaterstand_duitsland.php?locatie=" + snippy + "&w=binnen&lang=" + userLang;
            land = "DE";
        }

        // open zeeweer knop
        binding_getij.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding_getij.buttonOk.setBackgroundResource(android.R.color.transparent);
        binding_getij.buttonZeeweer.setOnClickListener(buttonHetgetijOnClickListener);
        binding_getij.buttonZeeweer.setBackgroundResource(android.R.color.transparent);

        // The spinner shows and the content hides until the response is handled. The last
        // steps of a successful onResponse, or toonZonderGegevens on failure, reverse this.
        binding_getij.progressiebalk.setVisibility(View.VISIBLE);
        binding_getij.hoofdcontainer.setVisibility(View.GONE);

        // vervaag venster
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Both ends of the animation are the same colour resource, so each update over 3000 ms,
        // after a 200 ms delay, sets hoofdlayout's background to that colour.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(this, R.color.transparant), ContextCompat.getColor(this, R.color.transparant));
        colorAnimation.setDuration(3000);
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding_getij.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();
        // The anonymous listener can only capture an effectively final variable, and land is
        // reassigned above, so it gets a final copy.
        final String finalLand = land;
        JsonObjectRequest jsonObjectRequest
                = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Element 0 of "jsongetij" holds the current reading. For the forecast
                            // path, element 1 holds an object with an "H10V" array. A missing key
                            // or index throws JSONException and ends in toonZonderGegevens.
                            JSONArray jsonarray = response.getJSONArray("jsongetij");
                            JSONObject jsonobject = jsonarray.getJSONObject(0);
                            String waarde = "";
                            String lat = "";
                            String waardeforecast = "";
                            String datumtijd = "";
                            String plaats = "";

                            if (finalLand.equals("NL") || finalLand.equals("BE")) {
                                waarde = jsonobject.getString("waarde");
                                plaats = naam;
                                lat = jsonobject.getString("lat");
                                // waardeforecast reads the same "waarde" field as waarde. The
                                // displayed text uses waardeforecast, while the no-data test uses
                                // waarde.
                                waardeforecast = jsonobject.getString("waarde");
                                datumtijd = jsonobject.getString("datumtijd");
                            }
                            // For DE, an empty object skips every field read, so waarde stays
                            // empty and the no-data text is shown.
                            if (finalLand.equals("DE") && jsonobject.length() != 0) {
                                waarde = jsonobject.getString("waarde");
                                plaats = naam;
                                lat = jsonobject.getString("lat");
                                waardeforecast = jsonobject.getString("waarde");
                                datumtijd = jsonobject.getString("datumtijd");

                                //WATERSTANDEN
                                // definieer de tekst in de andere talen
                                String tekstschijf = "";
                                // For DE the lat field carries a status keyword rather than a
                                // level. Each known keyword selects a German explanation with the
                                // source line. An unknown keyword leaves tekstschijf empty, so the
                                // text view shows nothing.
                                switch (lat) {
                                    case "commented":
                                        tekstschijf = "<b>" + "Fehlfunktion oder Störung." + "</b>" + "<p>" + "<i>" + getString(R.string.bron_wtr) + ": Wasserstraßen- und Schifffahrtsverwaltung des Bundes (WSV)" + "</i>";
                                        break;
                                    case "normal":
                                        tekstschijf = "<b>" + "Mittlerer Wasserstand" + "</b>" + "<p>" + "Aktueller Wasserstand zwischen mittleren niedrigsten Werten und mittleren höchsten Werten bzw. zwischen 0 und höchster Schifffahrtswasserstand" + "<p>" + "<i>" + getString(R.string.bron_wtr) + ": Wasserstraßen- und Schifffahrtsverwaltung des Bundes (WSV)" + "</i>";
                                        break;
                                    case "unknown":
                                        tekstschijf = "<b>" + "Unbekannt" + "</b>" + "<p>" + "Da mittleren höchsten Werten/mittleren niedrigsten Werten bzw. höchster Schifffahrtswasserstand für Zeitreihe nicht vorhanden" + "<p>" + "<i>" + getString(R.string.bron_wtr) + ": Wasserstraßen- und Schifffahrtsverwaltung des Bundes (WSV)" + "</i>";
                                        break;
                                    case "low":
                                        tekstschijf = "<b>" + "Niedriger Wasserstand" + "</b>" + "<p>" + "Aktueller Wasserstand unterhalb/gleich des mittleren niedrigsten Werten" + "<p>" + "<i>" + getString(R.string.bron_wtr) + ": Wasserstraßen- und Schifffahrtsverwaltung des Bundes (WSV)" + "</i>";
                                        break;
                                    case "high":
                                        tekstschijf = "<b>" + "Hoher Wasserstand" + "</b>" + "<p>" + "aktueller Wasserstand oberhalb/gleich mittleren höchsten Werten bzw. höchster Schifffahrtswasserstand" + "<p>" + "<i>" + getString(R.string.bron_wtr) + ": Wasserstraßen- und Schifffahrtsverwaltung des Bundes (WSV)" + "</i>";
                                        break;
                                    case "out-dated":
                                        tekstschijf = "<b>" + "Aktueller Wasserstand veraltet (älter als 25 Stunden)" + "</b>" + "<p>" + "<i>" + getString(R.string.bron_wtr) + ": Wasserstraßen- und Schifffahrtsverwaltung des Bundes (WSV)" + "</i>";
                                        break;
                                }
                                // German locations never get a forecast, so the chart area is
                                // swapped for the explanation text.
                                binding_getij.curvecontainer.setVisibility(View.GONE);
                                binding_getij.aanvullendeGegevens.setVisibility(View.VISIBLE);
                                binding_getij.aanvullendeGegevens.setText(Html.fromHtml(tekstschijf));
                            }

                            // HEADER
                            String headertekst = plaats + " | " + getString(R.string.waterstand);
                            binding_getij.header.setText(headertekst);

                            // ACTUELE WATERSTAND
                            if (waarde.equals("") || waarde.equals("geen meting")) {
                                String actueleWaterstand = getString(R.string.geen_ws_gegegvens);
                                TextView actueel = findViewById(R.id.actueel);
                                actueel.setText(actueleWaterstand);
                            } else {
                                String actueleWaterstand = "";
                                // For DE, lat is non-empty whenever the object had fields, so this
                                // branch shows only time and value. BE shows TAW and appends LAT
                                // unless lat is "-". NL shows NAP and LAT.
                                if (!lat.equals("")) {
                                    if (finalLand.equals("DE")) {
                                        actueleWaterstand = getString(R.string.actuele_waterstand) + " (" + datumtijd + "): " + waardeforecast + " cm";
                                    } else if (finalLand.equals("BE")) {
                                        actueleWaterstand = getString(R.string.actuele_waterstand) + " (" + datumtijd + "): " + waardeforecast + " cm (TAW)" + " | " + lat + "cm (LAT)";
                                        // The "-" checks run in this order so that a missing TAW
                                        // value wins even when LAT is also "-". For example,
                                        // datumtijd "12:00", value "85" and lat "-" give "(12:00):
                                        // 85 cm (TAW)", while value "-" gives the unknown text.
                                        if (lat.equals("-")) { // LATWS ontbreekt, maar TAWS staat er wel.
                                            actueleWaterstand = getString(R.string.actuele_waterstand) + " (" + datumtijd + "): " + waardeforecast + " cm (TAW)";
                                        }
                                        if (waardeforecast.equals("-")) { // TAWS ontbreekt, gegevens onbekend.
                                            actueleWaterstand = getString(R.string.actuele_waterstand) + " " + getString(R.string.onbekend);
                                        }
                                    } else {
                                        actueleWaterstand = getString(R.string.actuele_waterstand) + " (" + datumtijd + "): " + waardeforecast + " cm (NAP)" + " | " + lat + "cm (LAT)";
                                    }
                                } else {
                                    if (finalLand.equals("BE")) {
                                        actueleWaterstand = getString(R.string.actuele_waterstand) + " (" + datumtijd + "): " + waardeforecast + " cm (TAW)";
                                        // With lat empty, Flemish data still falls back to the
                                        // unknown text when the TAW value is "-".
                                        if (waardeforecast.equals("-")) { // zowel LATWS als TAWS ontbreken, gegevens onbekend.
                                            actueleWaterstand = getString(R.string.actuele_waterstand) + " " + getString(R.string.onbekend);
                                        }
                                    } else {
                                        actueleWaterstand = getString(R.string.actuele_waterstand) + " (" + datumtijd + "): " + waardeforecast + " cm (NAP)";
                                    }
                                }
                                TextView actueel = findViewById(R.id.actueel);
                                actueel.setText(actueleWaterstand);
                            }
                            // VERWACHTING - Nederland en Vlaanderen
                            if (finalLand.equals("NL") || (finalLand.equals("BE") && response.length() == 1)) {
                                JSONObject jsonobjectverwacht = jsonarray.getJSONObject(1);
                                JSONArray jsonarrayverwacht = jsonobjectverwacht.getJSONArray("H10V");
                                // bij meer dan 10 waarden is er een verwachting
                                if (jsonarrayverwacht.length() > 10) {
                                    verwachtingGrafiek(jsonarrayverwacht);
                                } else {
                                    // geen verwachting beschikbaar
                                    mChart = findViewById(R.id.chart1);
                                    mChart.setNoDataText(getString(R.string.geen_verwachting_beschikbaar));
                                    mChart.invalidate();
                                }
                            } else if (finalLand.equals("NL") || finalLand.equals("BE")) {
                                // geen verwachting beschikbaar - Vlaanderen
                                binding_getij.curvecontainer.setVisibility(View.GONE);
                                binding_getij.aanvullendeGegevens.setVisibility(View.VISIBLE);
                                String tekst = "<p>" + "&nbsp;" + "</p>" + getString(R.string.geen_verwachting_beschikbaar);
                                binding_getij.aanvullendeGegevens.setText(Html.fromHtml(tekst));
                            }

                            // Success path: the content appears only after every field is set. Any
                            // exception thrown before this point skips these lines, and
                            // toonZonderGegevens does the reveal instead.
                            binding_getij.hoofdcontainer.setVisibility(View.VISIBLE);
                            binding_getij.progressiebalk.setVisibility(View.GONE);
                            // verberg de progressbar in de header
                            ProgressBar progressbarklein = findViewById(R.id.progressbarklein);
                            progressbarklein.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            Log.i("verw", String.valueOf(e));
                            toonZonderGegevens();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, HTTP errors and no connection all end in the same fallback view.
                toonZonderGegevens();
            }
        });
        // The request is added to the shared queue held by Globals. Volley delivers the callbacks
        // on the main thread after onCreate has returned.
        Globals.getInstance().addToRequestQueue(jsonObjectRequest);
    }
    /**
     * If the companion package is installed, its launch intent is started; any exception from that
     * start is ignored. Otherwise its store page is opened through a market: URI.
     */
    View.OnClickListener buttonHetgetijOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean hetgetijbeschikbaar = checkHetgetijBeschikbaar();
            if(hetgetijbeschikbaar) {
                try {
                    Intent i = getPackageManager().getLaunchIntentForPackage("com.callafen.hetgetij");
                    startActivity(i);
                } catch (Exception e) {
                }
            } else {
                final String appName = "com.callafen.hetgetij";
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles the market: scheme on this device.
                }
            }
        }
    };
    /**
     * Reports whether the package is known to the package manager: getApplicationInfo throws
     * NameNotFoundException when it is not, which maps to false.
     */
    public boolean checkHetgetijBeschikbaar() {
        boolean appInstalledOrNot;
        try {
            PackageManager packageManager = getPackageManager();
            packageManager.getApplicationInfo("com.callafen.hetgetij", 0);
            appInstalledOrNot = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalledOrNot = false;
        }
        return appInstalledOrNot;
    }
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Fallback for both network and parse failures. It hides both spinners and shows the content.
     * The actueel text is replaced only when still empty, so a level already set by onResponse
     * survives a later failure.
     */
    private void toonZonderGegevens() {
        binding_getij.hoofdcontainer.setVisibility(View.VISIBLE);
        binding_getij.progressiebalk.setVisibility(View.GONE);
        findViewById(R.id.progressbarklein).setVisibility(View.GONE);
        TextView actueel = findViewById(R.id.actueel);
        if (actueel.getText().length() == 0) {
            actueel.setText(getString(R.string.geen_ws_gegegvens));
        }
    }
    @Override
    public void finish() {
        super.finish();
        binding_getij.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Converts the forecast array into one line dataset on chart1 and styles the axes. The x value
     * of each point is its array index, and an index-to-hour map supplies the axis labels.
     */
    private void verwachtingGrafiek(JSONArray jsonArray)
    {
        XAxis xAxis;

        mChart = findViewById(R.id.chart1);

        mChart.setOnChartValueSelectedListener(this);

        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        mChart.setDragDecelerationFrictionCoef(0.9f);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        // values holds index and level pairs. arrayAsDictionary maps each index to an hour string,
        // so axis labels follow the array order, not real time spacing.
        ArrayList<Entry> values = new ArrayList<>();
        HashMap<Integer, String> arrayAsDictionary = new HashMap<>();
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH");

        if (jsonArray != null) {
            try {
                // zet de waardes in de grafiek en zet de juiste uurlabels eronder.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    // tijd is a string of Unix seconds and is multiplied by 1000 for Date. For
                    // example, "3600" becomes 3,600,000 ms, formatted as that hour in the device
                    // time zone.
                    long timestamp = Long.parseLong(json.getString("tijd"));
                    Date date1 = new Date(timestamp * 1000L);
                    String tijdnu = outputFormat.format(date1);
                    arrayAsDictionary.put(i, tijdnu);
                    // lege waarde telt als 0
                    String Verw1 = json.getString("waarde");
                    if (Verw1.equals("")) {
                        Verw1 = "0";
                    }
                    Float Verw1Float = Float.parseFloat(Verw1);
                    values.add(new Entry(i, Verw1Float));
                }
            } catch (Exception e) {
            }
        }

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                // A chart that already holds a dataset gets its values replaced and is told to
                // redraw, rather than receiving a second dataset.
                if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                    LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                    set1.setValues(values);
                    mChart.getData().notifyDataChanged();
                    mChart.notifyDataSetChanged();
                } else {
                    // create a dataset and give it a type
                    LineDataSet set1 = new LineDataSet(values, "Verwachting");
                    set1.setColor(Color.parseColor("#6c90b2"));
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    set1.setCubicIntensity(0.2f);
                    set1.setDrawFilled(true);
                    set1.setFillAlpha(150);
                    set1.setFillColor(Color.parseColor("#364e6d"));
                    set1.setLineWidth(1f);
                    set1.setDrawCircles(false);
                    set1.setHighLightColor(Color.parseColor("#364e6d"));
                    set1.setValueTextColor(Color.WHITE);
                    // A text size of 0 hides the per-point value labels on the curve.
                    set1.setValueTextSize(0f);

                    // create a data object with the data sets
                    LineData data = new LineData(set1);
                    data.setValueTextColor(Color.WHITE);
                    data.setValueTextSize(9f);
                    dataSets.add(set1);

                    // Fewer than 10 surviving points, possible after a parse failure, leaves the
                    // chart without data and shows the Dutch no-forecast text.
                    if (values.size() < 10) {
                        mChart = findViewById(R.id.chart1);
                        mChart.setNoDataText("Geen verwachting beschikbaar");
                        mChart.invalidate();
                    } else {
                        // set data
                        LineData data1 = new LineData(dataSets);
                        mChart.setData(data1);
                    }
                }
                mChart.animateX(2500);

                Legend l = mChart.getLegend();
                l.setForm(Legend.LegendForm.LINE);
                l.setTypeface(mTf);
                l.setTextSize(11f);
                l.setTextColor(Color.WHITE);
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                l.setDrawInside(false);
                // The legend is configured but then disabled, so it is not drawn.
                l.setEnabled(false);

                // maak de x as
                xAxis = mChart.getXAxis();
                xAxis.setTypeface(mTf);
                xAxis.setTextSize(11f);
                xAxis.setTextColor(Color.WHITE);
                xAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // Asks for 12 labels along the x axis.
                xAxis.setLabelCount(12);

                IAxisValueFormatter formatter = new IAxisValueFormatter() {

                    @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Casts the axis value to an index and looks up its hour label. An index with
                    // no map entry yields null.
                    return arrayAsDictionary.get((int) value);
                }
            };

            xAxis.setValueFormatter(formatter);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTypeface(mTf);
            leftAxis.setTextColor(Color.WHITE);
            leftAxis.setDrawGridLines(true);
            leftAxis.setGranularityEnabled(true);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);

            // alleen als de dataset meer dan 10 waardes bevat, dan toon deze markerview
            if(values.size() > 10) {
                // maak hoverview
                GrafiekMarkerView mv = new GrafiekMarkerView(this, R.layout.custom_marker_view);
                mv.setChartView(mChart); // For bounds control
                mChart.setMarker(mv); // Set the marker to the chart
                Log.i("JORIS", "GERAAKT" + String.valueOf(values.size()));
            }


        }


        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // verschuif hover grafiek
            mChart.centerViewToAnimated(e.getX(), e.getY(), mChart.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500);

        }
        public void onNothingSelected() {
        }

    /**
     * Returns the two-digit hour that lies bijteller + 1 hours from now. With a current hour of 14
     * and bijteller 2 it returns "17". It returns "0" only if formatting throws.
     */
    private String tijdBerekenen(int bijteller) {
        String text = "0";
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH");
            Calendar now = Calendar.getInstance();

            now.add(Calendar.HOUR, bijteller + 1);

            text = outputFormat.format(now.getTime());
            return text;
        } catch (Exception e){
        }
        return text;
    }

}
