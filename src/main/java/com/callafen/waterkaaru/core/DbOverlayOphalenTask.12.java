package com.callafen.waterkaaru.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.osmdroid.util.GeoPoint;

/**
 * Collects map markers for the visible area from several databases, one after another, into
 * task_marker_info_list. Each query starts only from the callback of the previous one, so sources
 * always arrive in the order RWS, OSM, Fryslan, Zuid-Holland. The listener supplies strings,
 * resources, the application context and text bitmaps.
 */
public class DbOverlayOphalenTask {
    /**
     * Volatile so that a cancel set on another thread is seen by the database callbacks. They
     * check it between records and before starting the next query.
     */
    private volatile boolean cancelled = false;

    private final OverlayUpdateListener listener;
    /**
     * Name labels are added only when this is strictly above 14, so exactly 14 shows none.
     */
    private double currentZoomLevel;

    private final boolean toonboeinamen;
    private final Map<String, Integer> imageResourceMap;
    private final DatabaseHelperWaterkaart db_water;

    /**
     * In this part, these are read only for the Fryslan box test.
     */
    private double topleftlatitude, topleftlongitude,
            bottomrightlatitude, bottomrightlongitude;

    /**
     * Appended to by every step in chain order and never cleared here. One marker per icon, plus
     * an optional name label.
     */
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    // Keten: RWS-markeringen, dan OSM-markeringen, dan (binnen Fryslan) Fryslan-markeringen, dan Zuid-Holland
    private void processVaarwegmarkeringen(String latlbs, String lonlbs, String lathbs, String lonhbs) {
        // A cancel before the first query starts nothing, including the later steps of the chain.
        if (cancelled) return;

        // The helper gets the bounds in a different order from this method's parameters: high
        // latitude and longitude first, then low. Every later step in the chain, including
        // haalZuidHollandMarkeringenOp, is called in that same order. Keep it consistent when
        // adding a step.
        db_water.getVaarwegmarkeringenAsync(lathbs, lonhbs, latlbs, lonlbs, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor != null) {
                    try {
                        // An empty cursor adds nothing, but the chain still moves on to the OSM
                        // query.
                        if (cursor.moveToFirst()) {
                            do {
                                String benaming = null;
                                try {
                                    // Haal en verwerk data
                                    String latStr = cursor.getString(cursor.getColumnIndexOrThrow("Y_WGS84"));
                                    String lonStr = cursor.getString(cursor.getColumnIndexOrThrow("X_WGS84"));
                                    benaming = cursor.getString(cursor.getColumnIndexOrThrow("BENAMING"));
                                    String objVorm = cursor.getString(cursor.getColumnIndexOrThrow("OBJ_VORM"));
                                    String vaarwater = cursor.getString(cursor.getColumnIndexOrThrow("VAARWATER"));

                                    // Iconen ophalen
                                    String icoonObject = cursor.getString(cursor.getColumnIndexOrThrow("icoon_object"));
                                    String icoonLicht = cursor.getString(cursor.getColumnIndexOrThrow("icoon_licht"));
                                    String icoonTopmark = cursor.getString(cursor.getColumnIndexOrThrow("icoon_topmark"));

                                    // Standaard null veiligheid
                                    if (benaming == null) benaming = "";
                                    if (objVorm == null) objVorm = "";
                                    if (vaarwater == null) vaarwater = "";

                                    // Normaliseer iconen-namen naar kleine letters
                                    icoonObject = (icoonObject != null) ? icoonObject.toLowerCase() : "";
                                    icoonLicht = (icoonLicht != null) ? icoonLicht.toLowerCase() : "";
                                    icoonTopmark = (icoonTopmark != null) ? icoonTopmark.toLowerCase() : "";

                                    String titel = objVorm + " " + benaming;

                                    // Controleer op null of lege coördinaten
                                    if (latStr == null || lonStr == null || latStr.isEmpty() || lonStr.isEmpty()) {
                                        Log.w("DbOverlayOphalenTask", "RWS Vaarwegmarkering overgeslagen, ontbrekende coords: " + titel);
                                        // Inside a do-while, continue jumps to the loop condition,
                                        // so moveToNext() still runs. Only this record is skipped,
                                        // and the loop does not spin on it.
                                        continue;
                                    }

                                    // A non-numeric coordinate throws NumberFormatException. The
                                    // catch below logs it and drops only this record. Y_WGS84 is
                                    // used as latitude and X_WGS84 as longitude.
                                    GeoPoint point = new GeoPoint(Double.parseDouble(latStr), Double.parseDouble(lonStr));

                                    // --- Stap 1: Verzamel alle relevante icoon resource IDs ---
                                    List<Integer> icoonResourceIds = new ArrayList<>();

                                    // Voeg het object-icoon toe aan de lijst als het uit de database komt en niet leeg is
                                    if (!icoonObject.isEmpty()) {
                                        Integer iconId = imageResourceMap.get(icoonObject);
                                        if (iconId != null) {
                                            icoonResourceIds.add(iconId);
                                        }
                                    }

                                    // --- Bouw de 'gegevens'-tekst op en voeg het licht-icoon toe indien nodig ---
                                    String lichtKlr = cursor.getString(cursor.getColumnIndexOrThrow("LICHT_KLR"));
                                    // Light icon and light text are added only when there is a
                                    // light icon name and LICHT_KLR is neither null nor "X".
                                    // Otherwise vaarwater keeps its database value.
                                    if (!icoonLicht.isEmpty()&&lichtKlr!=null && !lichtKlr.equals("X")) {
                                        Integer iconId = imageResourceMap.get(icoonLicht);
                                        if (iconId != null) {
                                            icoonResourceIds.add(iconId);
                                        }
                                        // Tekst voor lichtkenmerken samenstellen
                                        String lichtPer = cursor.getString(cursor.getColumnIndexOrThrow("SIGN_PERIO"));

                                        String signK = cursor.getString(cursor.getColumnIndexOrThrow("SIGN_KAR"));
                                        if (signK != null) {
                                            // Plain substring replacement, so longer patterns must
                                            // run before the shorter ones they contain. "very
                                            // quick-flashing" comes before "quick-flashing", which
                                            // comes before "flashing". Reordering would translate
                                            // only part of a word.
                                            signK = signK.replace("very quick-flashing", listener.getStringFromResource(R.string.zeer_snel_flitsend))
                                                    .replace("quick-flashing", listener.getStringFromResource(R.string.snel_flitsend))
                                                    .replace("isophased", listener.getStringFromResource(R.string.isofase))
                                                    .replace("long-flashing", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                    .replace("Occulting", listener.getStringFromResource(R.string.onderbroken))
                                                    .replace("flashing", listener.getStringFromResource(R.string.flitsend))
                                                    .replace("fixed", listener.getStringFromResource(R.string.vast))
                                                    .replace("Q+LFl", listener.getStringFromResource(R.string.qfli))
                                                    .replace("VQ+LFl", listener.getStringFromResource(R.string.vqlfi));
                                        } else {
                                            signK = "";
                                        }
                                        if (lichtKlr != null) {
                                            lichtKlr = lichtKlr.replace("yellow", listener.getStringFromResource(R.string.geel))
                                                    .replace("red", listener.getStringFromResource(R.string.rood))
                                                    .replace("green", listener.getStringFromResource(R.string.groen))
                                                    .replace("white", listener.getStringFromResource(R.string.wit))
                                                    .replace("blue", listener.getStringFromResource(R.string.blauw));
                                        } else {
                                            lichtKlr = "";
                                        }

                                        String periodeTekst = "";
                                        // "#" counts as no period, just like null. The period is
                                        // then left out of the text.
                                        if (lichtPer != null && !lichtPer.equals("#")) {
                                            periodeTekst = " " + listener.getStringFromResource(R.string.met_een_periode_van)
                                                    + " " + lichtPer + " " + listener.getStringFromResource(R.string.seconden);
                                        }

                                        // Light text goes first, then the original vaarwater text,
                                        // joined by an HTML line break with a non-breaking space.
                                        // Shape: "<lichtkenmerken>: <colour>, <character>
                                        // <met_een_periode_van> 4
                                        // <seconden><br>&nbsp;<br><vaarwater>".
                                        vaarwater = listener.getStringFromResource(R.string.lichtkenmerken) + ": "
                                                + lichtKlr + ", " + signK + periodeTekst + "<br>&nbsp;<br>" + vaarwater;
                                    }

                                    // Voeg het topmark-icoon toe indien aanwezig
                                    if (!icoonTopmark.isEmpty()) {
                                        Integer iconId = imageResourceMap.get(icoonTopmark);
                                        if (iconId != null) {
                                            icoonResourceIds.add(iconId);
                                        }
                                    }

                                    // --- Stap 2: Render en voeg elk icoon toe aan de marker-lijst ---
                                    final int iconWidth = 140;
                                    final int iconHeight = 200;
                                    int count = 0;

                                    // Loop door de verzamelde icoon-ID's
                                    for (Integer iconResourceId : icoonResourceIds) {
                                        // A resource id of 0 in imageResourceMap means no icon.
                                        // The counter below still increases, so later suffixes
                                        // keep the icon's position in the list.
                                        if (iconResourceId != 0) {
                                            Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                    iconResourceId,
                                                    "rws_vaarweg_" + iconResourceId,
                                                    iconWidth,
                                                    iconHeight,
                                                    0.0f,
                                                    false
                                            );

                                            if (drawable != null) {
                                                // Als er meerdere iconen zijn, voeg dan een suffix toe aan de titel
                                                if (count > 0) {
                                                    // The title is reassigned, so suffixes build on each
                                                    // other. With three icons and title "A B", the
                                                    // markers get "A B", "A B1" and "A B12". The counter
                                                    // also rises for skipped icons, so a gap in the
                                                    // suffixes is possible.
                                                    titel = titel + count;
                                                }

                                                // Voeg het icoon toe met de bijbehorende tekst
                                                task_marker_info_list.add(new MarkerInfo(
                                                        point,
                                                        drawable,
                                                        titel,         // Gebruik de (eventueel aangepaste) titel
                                                        vaarwater,     // De lichtkenmerken en het vaarwater
                                                        0.0f,
                                                        0.0f,
                                                        "vaarwegmarkeringen"
                                                ));

                                                // Voeg een bijbehorende naambetonning toe
                                                if (!titel.isEmpty() && toonboeinamen && currentZoomLevel >14) {
                                                    // Reached only for a non-empty title, labels
                                                    // switched on, and zoom above 14. In RWS the label
                                                    // shows benaming alone, not the shape prefix.
                                                    int schermNaamKleur = R.color.zwart;
                                                    // The application context must be Globals. Otherwise
                                                    // the cast throws, and the record-level catch ends
                                                    // this record.
                                                    if (((Globals) listener.getApplicationContext()).nmachtmodus_actief_global) {schermNaamKleur =R.color.minderlichtgrijs;}

                                                    // RWS labels use text size 27; OSM and Fryslan
                                                    // labels use 32.
                                                    Bitmap boeNaamBitmap = listener.textAsBitmap(benaming, 27.0f, listener.getResources().getColor(schermNaamKleur));

                                                    // 0.000001 degrees of latitude is about 0.11 m
                                                    // north. The label sits almost on the buoy, and the
                                                    // -0.5 vertical anchor does the visible offset.
                                                    double shiftedLat =point.getLatitude() +0.000001;
                                                    GeoPoint shiftedPoint = new GeoPoint(shiftedLat, point.getLongitude());

                                                    // Only here is a failed text render skipped. The
                                                    // other two sources pass the bitmap on unchecked.
                                                    if (boeNaamBitmap != null) {
                                                        BitmapDrawable boeNaamDrawable = new BitmapDrawable(listener.getResources(), boeNaamBitmap);
                                                        task_marker_info_list.add(new MarkerInfo(
                                                                shiftedPoint,        // Juiste locatie
                                                                boeNaamDrawable,      // De gerenderde tekst
                                                                "boeinaam",           // Titel
                                                                benaming,            // De naam als tekst
                                                                0.0f, -0.5f,          // Ankerpunt
                                                                "naambetonning"       // Type
                                                        ));

                                                    }
                                                }
                                            }
                                        }

                                        //  Verhoog de teller voor de volgende icoon-naam
                                        count++;
                                    }
                                } catch (Exception e) {
                                    // One bad record is logged and skipped, and the loop
                                    // continues. benaming may still be null if the failure came
                                    // before it was read. There is no per-icon catch in this loop,
                                    // so an exception drops the rest of this record's icons.
                                    Log.e("DbOverlayOphalenTask", "Fout bij RWS Vaarwegmarkering item: " + (benaming != null ? benaming : "onbekend"), e);
                                }
                            } while (cursor.moveToNext() && !cancelled);
                        }
                    } finally {
                        // The cursor is closed even when processing throws or the loop ends early
                        // after a cancel.
                        cursor.close();
                    }
                }
                // The cursor is already closed here. A cancel stops the chain, but markers from
                // this step stay in the list.
                if (cancelled) {
                    return;
                }

                // OSM-laag DB ophalen
                db_water.getVaarwegmarkeringenOSMAsync(lathbs, lonhbs, latlbs, lonlbs, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
                    @Override
                    public void onSuccess(Cursor cursor) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        // Checked before reading each record as well as in the
                                        // loop condition, so a cancel stops before the next item
                                        // is processed.
                                        if (cancelled) break;

                                        // Declared outside the try so the catch can log them. They
                                        // can be null in that message.
                                        String lat = null;
                                        String lon = null;
                                        try {
                                            lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                            lon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                            String naam = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                                            String buoyshape = cursor.getString(cursor.getColumnIndexOrThrow("buoy_shape"));

                                            // iconen ophalen, normaliseer naar kleine letters
                                            String icoonObject = cursor.getString(cursor.getColumnIndexOrThrow("icoon_object"));
                                            String icoonLicht = cursor.getString(cursor.getColumnIndexOrThrow("icoon_licht"));
                                            String icoonTopmark = cursor.getString(cursor.getColumnIndexOrThrow("icoon_topmark"));


                                            // Stays empty when the marker has no light icon or no
                                            // light colour, so the popup then has no text.
                                            String gegevens ="";

                                            icoonObject = (icoonObject != null) ? icoonObject.toLowerCase() : "";
                                            icoonLicht = (icoonLicht != null) ? icoonLicht.toLowerCase() : "";
                                            icoonTopmark = (icoonTopmark != null) ? icoonTopmark.toLowerCase() : "";

                                            //overige velden
                                            if (buoyshape == null) buoyshape = "";
                                            if (naam == null) naam = "";
                                            // Alle vormen behalve "Spar" en "Can" worden als boei weergegeven
                                            if (buoyshape.length()>2) {buoyshape = buoyshape.substring(0, 1).toUpperCase()
                                                    + buoyshape.substring(1).toLowerCase();
                                                // Only shapes longer than two characters are
                                                // normalised. "spar" becomes "Spar" and is kept;
                                                // "conical" becomes the localised buoy string; a
                                                // two-letter value stays as stored.
                                                if (!Objects.equals(buoyshape, "Spar") && !Objects.equals(buoyshape, "Can")){
                                                    buoyshape=listener.getStringFromResource(R.string.boei);
                                                }
                                            }
                                            String titel = buoyshape + " " + naam;

                                            // Controleer op null of lege coördinaten
                                            if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty()) {
                                                Log.w("DbOverlayOphalenTask", "OSM Vaarwegmarkering overgeslagen vanwege ontbrekende coördinaten.");
                                                continue; // Ga direct naar de volgende record.
                                            }

                                            double latitudeDouble = Double.parseDouble(lat);
                                            double longitudeDouble = Double.parseDouble(lon);
                                            GeoPoint point = new GeoPoint(latitudeDouble, longitudeDouble);

                                            // --- Stap 1: Verzamel alle relevante icoon resource IDs ---
                                            List<Integer> icoonResourceIds = new ArrayList<>();

                                            // Voeg het object-icoon toe aan de lijst als het uit de database komt en niet leeg is
                                            if (!icoonObject.isEmpty()) {
                                                Integer iconId = imageResourceMap.get(icoonObject);
                                                if (iconId != null) {
                                                    icoonResourceIds.add(iconId);
                                                }
                                            }

                                            // --- Bouw de 'gegevens'-tekst op en voeg het licht-icoon toe indien nodig ---
                                            String lichtKlr = cursor.getString(cursor.getColumnIndexOrThrow("light_colour"));
                                            // Unlike RWS, there is no "X" check. Any non-null
                                            // light_colour together with a light icon name
                                            // produces light text.
                                            if (!icoonLicht.isEmpty()&&lichtKlr!=null) {
                                                Integer iconId = imageResourceMap.get(icoonLicht);
                                                if (iconId != null) {
                                                    icoonResourceIds.add(iconId);
                                                }
                                                // Tekst voor lichtkenmerken samenstellen
                                                String lichtKar = cursor.getString(cursor.getColumnIndexOrThrow("light_character"));
                                                String lichtPer = cursor.getString(cursor.getColumnIndexOrThrow("light_period"));

                                                if (lichtKar != null) {
                                                    // The same longest-first rule for the OSM
                                                    // abbreviations. "VQ" comes before "Q", and "LFl"
                                                    // comes before "Fl", which comes before "F".
                                                    // Otherwise the shorter codes would split the longer
                                                    // ones.
                                                    lichtKar = lichtKar.replace("VQ", listener.getStringFromResource(R.string.zeer_snel_flitsend))
                                                            .replace("Q", listener.getStringFromResource(R.string.snel_flitsend))
                                                            .replace("Iso", listener.getStringFromResource(R.string.isofase))
                                                            .replace("LFI", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                            .replace("LFl", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                            .replace("Oc", listener.getStringFromResource(R.string.onderbroken))
                                                            .replace("Fl", listener.getStringFromResource(R.string.flitsend))
                                                            .replace("F", listener.getStringFromResource(R.string.vast))
                                                            .replace("Q+LFl", listener.getStringFromResource(R.string.qfli))
                                                            .replace("VQ+LFl", listener.getStringFromResource(R.string.vqlfi));
                                                } else {
                                                    lichtKar = "";
                                                }

                                                if (lichtKlr != null) {
                                                    lichtKlr = lichtKlr.replace("yellow", listener.getStringFromResource(R.string.geel))
                                                            .replace("red", listener.getStringFromResource(R.string.rood))
                                                            .replace("green", listener.getStringFromResource(R.string.groen))
                                                            .replace("white", listener.getStringFromResource(R.string.wit))
                                                            .replace("blue", listener.getStringFromResource(R.string.blauw));
                                                } else {
                                                    lichtKlr = "";
                                                }

                                                String periodeTekst = "";
                                                if (lichtPer != null && !lichtPer.equals("#")) {
                                                    periodeTekst = " " + listener.getStringFromResource(R.string.met_een_periode_van)
                                                            + " " + lichtPer + " " + listener.getStringFromResource(R.string.seconden);
                                                }

                                                // OSM light text stands alone and ends with the
                                                // separator. There is no waterway text after it.
                                                gegevens = listener.getStringFromResource(R.string.lichtkenmerken) + ": "
                                                        + lichtKlr + ", " + lichtKar + periodeTekst+"<br>&nbsp;<br>";
                                            }
                                            // Voeg het topmark-icoon toe indien aanwezig
                                            if (!icoonTopmark.isEmpty()) {
                                                Integer iconId = imageResourceMap.get(icoonTopmark);
                                                if (iconId != null) {
                                                    icoonResourceIds.add(iconId);
                                                }
                                            }

                                            // --- Render en voeg elk icoon toe aan de marker-lijst ---
                                            final int iconWidth = 140;
                                            final int iconHeight = 200;
                                            int count = 0; // Teller voor het suffix van de titel

                                            for (Integer iconResourceId : icoonResourceIds) {
                                                if (iconResourceId != 0) {
                                                    // A per-icon catch, so one failing icon does not
                                                    // drop the other icons of the same record.
                                                    try {
                                                        // Gebruik de IconCacheManager voor efficiënt ophalen en schalen
                                                        Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                                iconResourceId,
                                                                "vaarwegmarkeringen_osm",
                                                                iconWidth,
                                                                iconHeight,
                                                                0.0f, // Geen draai voor deze iconen
                                                                false
                                                        );

                                                        // Voeg een suffix toe aan de titel als er meerdere iconen zijn
                                                        if (count > 0) {
                                                            // Same cumulative suffix as in the RWS loop. With
                                                            // three icons: "T", "T1", "T12".
                                                            titel = titel + count;
                                                        }

                                                        // Voeg het icoon toe met de bijbehorende tekst
                                                        task_marker_info_list.add(new MarkerInfo(
                                                                point,
                                                                drawable,
                                                                titel,          // Gebruik de eventueel aangepaste titel
                                                                gegevens,       // De lichtkenmerken
                                                                0.0f,
                                                                0.0f,
                                                                "vaarwegmarkeringen_osm"
                                                        ));

                                                        // Voeg een bijbehorende naambetonning toe
                                                        if (!titel.isEmpty() && toonboeinamen && currentZoomLevel >14) {
                                                            int schermNaamKleur = R.color.zwart;
                                                            if (((Globals) listener.getApplicationContext()).nmachtmodus_actief_global) {schermNaamKleur =R.color.minderlichtgrijs;}

                                                            double shiftedLat =point.getLatitude() +0.000001;
                                                            GeoPoint shiftedPoint = new GeoPoint(shiftedLat, point.getLongitude());
                                                            Bitmap boeNaamBitmap = listener.textAsBitmap(naam, 32.0f, listener.getResources().getColor(schermNaamKleur));
                                                            BitmapDrawable boeNaamDrawable = new BitmapDrawable(listener.getResources(), boeNaamBitmap);
                                                            task_marker_info_list.add(new MarkerInfo(
                                                                    shiftedPoint,        // Juiste locatie
                                                                    boeNaamDrawable,      // De gerenderde tekst
                                                                    "boeinaam_osm",       // Titel
                                                                    naam,                // De naam als tekst
                                                                    0.0f, -0.5f,          // Ankerpunt
                                                                    "naambetonning_osm"   // Type
                                                            ));
                                                        }
                                                    } catch (OutOfMemoryError oom) {
                                                        // After an OutOfMemoryError, garbage collection is
                                                        // requested and processing goes on with the next
                                                        // icon. The record is not abandoned.
                                                        System.gc();
                                                        Log.e("DbOverlayOphalenTask", "OOM OSM vaarwegmarkering");
                                                    } catch (Exception drawOverlay) {
                                                        Log.e("DbOverlayOphalenTask", "Fout tekenen OSM vaarwegmarkering", drawOverlay);
                                                    }
                                                }
                                                // Increases for every entry, including id 0, so the
                                                // suffix follows the list position.
                                                count++;
                                            }


                                        } catch (Exception e) {
                                            // A failed parse or column lookup drops only this
                                            // record. lat and lon are logged as read, possibly
                                            // null.
                                            Log.e("DbOverlayOphalenTask", "Fout bij verwerken OSM vaarwegmarkering item: " + lat + "," + lon, e);
                                        }
                                    } while (cursor.moveToNext() && !cancelled);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        // From here on, a cancel ends the chain without calling the Zuid-Holland
                        // step. Markers already added stay in task_marker_info_list.
                        if (!cancelled) {
                            // Controleer of het beeld binnen de bounding box van Fryslan valt
                            boolean isInFryslanBounds =
                                    bottomrightlatitude > 52.8479 && // Is het bottom limit NOORDELIJK van Fryslan's Z limit?
                                            topleftlatitude < 53.4271052 &&  // Is het top limit ZUIDELIJK van Fryslan's N limit?
                                            topleftlongitude > 5.3083463 &&  // Is het left limit OOSTELIJK van Fryslan's W limit?
                                            bottomrightlongitude < 6.4539;  // Is het right limit WESTELIJK van Fryslan's O limit?

                            // This is true only when the whole view lies inside the box, not when
                            // it just overlaps it. Example: top 53.2, bottom 52.9, left 5.5, right
                            // 6.0 passes. The same view with right edge 6.5 fails and goes
                            // straight to Zuid-Holland.
                            if (isInFryslanBounds) {
                                // Friesland DB ophalen
                                db_water.getVaarwegmarkeringenFryslanAsync(lathbs, lonhbs, latlbs, lonlbs, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
                                    @Override
                                    public void onSuccess(Cursor cursor) {
                                        if (cursor != null) {
                                            try {
                                                if (cursor.moveToFirst()) {
                                                    do {
                                                        if (cancelled) break;

                                                        try {
                                                            // Haal en verwerk data
                                                            String lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                                            String lon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                                            String naam = cursor.getString(cursor.getColumnIndexOrThrow("NAAM"));
                                                            String object_omschrijv = cursor.getString(cursor.getColumnIndexOrThrow("TYPE_OMSCHRIJVING"));
                                                            String reglementvaarwegnaam = cursor.getString(cursor.getColumnIndexOrThrow("REGLEMENT_VAARWEGNAAM"));

                                                            // iconen ophalen, altijd in kleine letters gebruiken
                                                            String icoonObject = cursor.getString(cursor.getColumnIndexOrThrow("icoon_object"));
                                                            String icoonLicht = cursor.getString(cursor.getColumnIndexOrThrow("icoon_licht"));
                                                            String icoonTopmark = cursor.getString(cursor.getColumnIndexOrThrow("icoon_topmark"));

                                                            // Lowercased before the lookup, so only lowercase
                                                            // keys in imageResourceMap can match.
                                                            icoonObject = (icoonObject != null) ? icoonObject.toLowerCase() : "";
                                                            icoonLicht = (icoonLicht != null) ? icoonLicht.toLowerCase() : "";
                                                            icoonTopmark = (icoonTopmark != null) ? icoonTopmark.toLowerCase() : "";

                                                            // Standaard null veiligheid
                                                            if (naam == null) naam = "";
                                                            if (object_omschrijv == null) object_omschrijv = "";
                                                            if (reglementvaarwegnaam == null) reglementvaarwegnaam = "";

                                                            // Combinatie van type-omschrijving en naam tot 1 titel
                                                            String titel = object_omschrijv +" "+ naam;

                                                            // Controleer op null of lege coördinaten
                                                            if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty()) {
                                                                Log.w("DbOverlayOphalenTask", "Fryslan vaarwegmarkering overgeslagen, ontbrekende coordinaten: " + titel);
                                                                continue; // Ga direct naar de volgende record.
                                                            }

                                                            double latitudeDouble = Double.parseDouble(lat);
                                                            double longitudeDouble = Double.parseDouble(lon);
                                                            GeoPoint point = new GeoPoint(latitudeDouble, longitudeDouble);

                                                            // Stap 1: Verzamel alle relevante icoon resource IDs
                                                            List<Integer> icoonResourceIds = new ArrayList<>();

                                                            if (!icoonObject.isEmpty()) {
                                                                Integer iconId = imageResourceMap.get(icoonObject);
                                                                if (iconId != null) icoonResourceIds.add(iconId);
                                                            }
                                                            // The Fryslan source adds the light icon without any
                                                            // colour check, and it builds no light text.
                                                            if (!icoonLicht.isEmpty()) {
                                                                Integer iconId = imageResourceMap.get(icoonLicht);
                                                                if (iconId != null) icoonResourceIds.add(iconId);
                                                            }
                                                            if (!icoonTopmark.isEmpty()) {
                                                                Integer iconId = imageResourceMap.get(icoonTopmark);
                                                                if (iconId != null) icoonResourceIds.add(iconId);
                                                            }

                                                            // Render en voeg elk icoon toe aan de marker-lijst
                                                            int renderIndex = 0;
                                                            // Plays the same role as count in the other two
                                                            // loops, including the cumulative title suffix.
                                                            for (Integer iconResourceId : icoonResourceIds) {
                                                                if (iconResourceId != 0) {
                                                                    try {
                                                                        Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                                                iconResourceId,
                                                                                "fryslanmarkeringen",
                                                                                140,
                                                                                200,
                                                                                0.0f,
                                                                                false
                                                                        );

                                                                        // Voeg een suffix toe aan de titel als er meerdere iconen zijn
                                                                        if (renderIndex > 0) {
                                                                            titel = titel + renderIndex;
                                                                        }

                                                                        // The popup text is the regulation waterway name,
                                                                        // which is empty when that column is null.
                                                                        task_marker_info_list.add(new MarkerInfo(
                                                                                point,
                                                                                drawable,
                                                                                titel,
                                                                                reglementvaarwegnaam,
                                                                                0.0f,
                                                                                0.0f,
                                                                                "fryslanmarkeringen"
                                                                        ));
                                                                        // markers met naam toevoegen
                                                                        if (!titel.isEmpty() && toonboeinamen && currentZoomLevel >14) {
                                                                            int schermNaamKleur = R.color.zwart;
                                                                            if (((Globals) listener.getApplicationContext()).nmachtmodus_actief_global) {schermNaamKleur =R.color.minderlichtgrijs;}

                                                                            double shiftedLat =point.getLatitude() +0.000001;
                                                                            GeoPoint shiftedPoint = new GeoPoint(shiftedLat, point.getLongitude());
                                                                            // If the application context is not Globals, the
                                                                            // cast above throws. The per-icon catch then skips
                                                                            // only this icon's label and marker work.
                                                                            Bitmap boeNaamBitmap = listener.textAsBitmap(naam, 32.0f, listener.getResources().getColor(schermNaamKleur));
                                                                            BitmapDrawable boeNaamDrawable = new BitmapDrawable(listener.getResources(), boeNaamBitmap);
                                                                            task_marker_info_list.add(new MarkerInfo(
                                                                                    shiftedPoint,        // Juiste locatie
                                                                                    boeNaamDrawable,      // De gerenderde tekst
                                                                                    "boeinaam_fry",       // Titel
                                                                                    naam,                // De naam als tekst
                                                                                    0.0f, -0.5f,          // Ankerpunt
                                                                                    "naambetonning_fry"   // Type
                                                                            ));
                                                                        }
                                                                    } catch (OutOfMemoryError oom) {
                                                                        System.gc();
                                                                        Log.e("DbOverlayOphalenTask", "OOM Fryslan vaarwegmarkering");
                                                                    } catch (Exception drawOverlay) {
                                                                        Log.e("DbOverlayOphalenTask", "Fout tekenen Fryslan vaarwegmarkering: " + titel, drawOverlay);
                                                                    }
                                                                }
                                                                renderIndex++;
                                                            }
                                                        } catch (Exception e) {
                                                            Log.e("DbOverlayOphalenTask", "Algemene fout bij verwerken Fryslan vaarwegmarkering item.", e);
                                                        }
                                                    } while (cursor.moveToNext() && !cancelled);

                                                }
                                            } finally {
                                                cursor.close();
                                            }
                                        }

                                        // Ga door naar de volgende stap in de keten
                                        if (!cancelled) {
                                            // The last step reached from this branch. Zuid-Holland
                                            // gets the same bound order as the earlier queries.
                                            haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
                                        }
                                    }


                                    @Override
                                    public void onError(Exception e) {
                                        // The chain continues to Zuid-Holland after a Fryslan
                                        // failure, without checking cancelled.
                                        Log.e("DbOverlayOphalenTask", "Fout bij ophalen Fryslân-markeringen", e);
                                        // Ga toch verder met de volgende DB
                                        haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
                                    }
                                });
                            } else {
                                // Sla verwerking van Fryslan-markeringen over en ga direct naar de volgende DB
                                haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // If the OSM query fails, the Fryslan step is skipped even when the view
                        // is inside its box. This path does not check cancelled.
                        Log.e("DbOverlayOphalenTask", "Fout bij ophalen OSM-markeringen", e);
                        // Ga toch verder met de volgende DB
                        haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // If the RWS query fails, the OSM and Fryslan steps are skipped entirely and the
                // chain jumps to Zuid-Holland. This path does not check cancelled.
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen RWS-markeringen", e);
                // Ga toch verder met de volgende DB
                haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
            }
        });
    }
}
