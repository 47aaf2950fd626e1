package com.callafen.waterkaaru.core;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Haalt overlay-gegevens (o.a. sportlocaties en wrakken) uit de database
 * en zet ze om naar markerinformatie.
 */
public class DbOverlayOphalenTask {

    // --- Velden ---

    /**
     * Referentie naar de databasehelper.
     */
    private final DatabaseHelperWaterkaart db_water;

    /**
     * Bepaalt de icoongrootte (tablet of telefoon).
     */
    private final boolean ditiseenTablet;

    /**
     * Vlaggetje om de taak te stoppen
     */
    private volatile boolean cancelled = false;

    private final OverlayUpdateListener listener;

    /**
     * This list is shared by processSport and processWrakken and is never cleared here, so sport
     * and wreck markers pile up in one list across calls.
     */
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    /** Verwerkt de SurfSpots (kitespots) cursor data en maakt icoon-data. */
    private Cursor processSport(
            String lo_hk,
            String lo_ho,
            String la_so,
            String la_ne) {
        // Null is returned when the task is already cancelled before the query, or when the query
        // or cursor navigation throws.
        Cursor cursor_sport = null;
        if (cancelled) return null;
        try {
            // 1. Data ophalen uit database
            cursor_sport = this.db_water.getSport(la_so, la_ne, lo_hk, lo_ho);
            // moveToFirst is false for an empty result. No markers are added, but the cursor is
            // still returned.
            if (cursor_sport != null && cursor_sport.moveToFirst()) {
                do {
                    // The cancel flag is checked once per row, so a cancel stops processing before
                    // the next row is read.
                    if (cancelled) break;
                    // These are declared inside the loop so each row starts from null. If reading
                    // fails before naam is set, the catch log shows "onbekend".
                    String lati = null, longi = null, naam = null, url = null, windr = null;
                    // Weer data variabelen
                    String windb_global = "";
                    String windk_global = "";
                    String windkmh_global = "";
                    String windms_global = "";
                    String temp_global = "";
                    String windr_global = "";                // 2. Item data verwerken in try-catch om fouten per item af te vangen
                    // This inner try wraps a single row. A missing column, an unparsable
                    // coordinate or any other error skips only that row; the loop then moves on to
                    // the next one.
                    try {

                        lati = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("lat"));
                        longi = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("lon"));
                        naam = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("naam"));
                        url = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("url"));
                        windr = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("windr"));
                        // Haal globale weerdata op (uit Globals via Context/Application Context)
                        if (listener.getApplicationContext() instanceof Globals) {
                            Globals appGlobals = (Globals) listener.getApplicationContext();
                            temp_global = appGlobals.temp_global;
                            windb_global = appGlobals.windb_global;
                            windk_global = appGlobals.windk_global;
                            windkmh_global = appGlobals.windkmh_global;
                            windms_global = appGlobals.windms_global;
                            windr_global = appGlobals.windr_global;
                        } else if (listener.getApplicationContext().getApplicationContext() instanceof Globals) {
                            Globals appGlobals = (Globals) listener.getApplicationContext().getApplicationContext();
                            temp_global = appGlobals.temp_global;
                            windb_global = appGlobals.windb_global;
                            windk_global = appGlobals.windk_global;
                            windkmh_global = appGlobals.windkmh_global;
                            windms_global = appGlobals.windms_global;
                            windr_global = appGlobals.windr_global;
                        }

                        // 3. Gegevens validatie
                        if (naam == null) naam = "";
                        if (url == null) url = "";
                        if (windr == null) windr = ""; // Beste windrichting
                        // Only a null weather value becomes "-". An empty string from Globals is
                        // shown as empty.
                        if (temp_global == null) temp_global = "-";
                        if (windb_global == null) windb_global = "-";
                        if (windk_global == null) windk_global = "-";
                        if (windkmh_global == null) windkmh_global = "-";
                        if (windms_global == null) windms_global = "-";
                        if (windr_global == null) windr_global = "-";

                        // 4. Beschrijving opbouwen
                        StringBuilder daysAhead_sport = new StringBuilder();
                        daysAhead_sport.append(listener.getStringFromResource(R.string.Beste_windrichting)).append(": ").append(windr).append("<p>"); // Beste windrichting tag
                        daysAhead_sport.append("<b>").append(listener.getStringFromResource(R.string.actueel_weer)).append("</b><br>"); // Actueel weer header
                        daysAhead_sport.append(listener.getStringFromResource(R.string.luchttemperatuur)).append(" ").append(temp_global).append("°C <br>Wind ").append(windb_global).append(" bft / ").append(windk_global).append(" ").append(listener.getStringFromResource(R.string.knopen)).append(" / ").append(windms_global).append(" m/s / ").append(windkmh_global).append(" km/h<br>"); // Wind informatie
                        daysAhead_sport.append(listener.getStringFromResource(R.string.windrichting)).append(" ").append(windr_global).append("<p>"); // Windrichting

                        daysAhead_sport.append(listener.getStringFromResource(R.string.meer_info_knots)) // Meer info tekst
                                .append(": <a href='").append(url).append("' target='_blank'>").append(url).append("</a>") // Link
                                .append(listener.getStringFromResource(R.string.meer_info_knots_twee)) // Meer info tekst (tweede deel)
                                .append("<p>&nbsp;"); // Scheidingsteken

                        // 5. Titel opbouwen (uitgangspunt voor marker en popup)
                        StringBuilder titel_sb = new StringBuilder();
                        titel_sb.append(listener.getStringFromResource(R.string.surf_kitespot)).append(": ").append(naam);
                        String afbeeldingTitel_sport = titel_sb.toString(); // Titel voor popup en referentie/logging

                        // Controleer geldigheid coördinaten vóór marker/afbeelding creatie
                        if (lati != null && !lati.isEmpty() && longi != null && !longi.isEmpty()) {

                            // Zet locatie om naar GeoPoint
                            GeoPoint markerLocatieGeo = new GeoPoint(Double.parseDouble(lati), Double.parseDouble(longi));

                            // Haal Drawable op uit cache
                            Drawable iconDrawable = IconCacheManager.getInstance()
                                    .getScaledDrawableFromCache(R.drawable.sport_icoon, "sport_" + (ditiseenTablet ? 80 : 100), (ditiseenTablet ? 80 : 100), (ditiseenTablet ? 80 : 100), 0f, false);

                            // Without a drawable no marker is created and the row is only logged.
                            if (iconDrawable != null) {
                                // 6. MarkerInfo object maken en toevoegen aan lijst
                                MarkerInfo markerInfo = new MarkerInfo(
                                        markerLocatieGeo,    // Positie
                                        iconDrawable,        // Icoon Drawable
                                        afbeeldingTitel_sport, // Titel voor popup
                                        daysAhead_sport.toString(), // Beschrijving (met formatering)
                                        0f,                  // Nav: Rotatie
                                        0f,                  // Nav: Heading
                                        "sport"             // Type
                                );
                                task_marker_info_list.add(markerInfo);
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Sport: " + afbeeldingTitel_sport);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Sportlocatie overgeslagen (null/lege coords): " + naam);
                        }
              } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Sport item: " + (naam != null ? naam : "onbekend"), e);
                    }

                } while (cursor_sport.moveToNext());

            }
            // The cursor is returned still open, even after a cancel stops the loop early. The
            // caller must close it; markers added before the cancel stay in the list.
            return cursor_sport;
        } catch (Exception e) {
            // This catch only closes the cursor when the query or cursor navigation itself fails;
            // on a normal return the caller owns the open cursor and must close it.
            Log.e("DbOverlayOphalenTask",  "Algemene fout in processSport: " + e.getMessage(), e);
            // Zorg dat de cursor wordt gesloten bij een fout buiten de loop
            if (cursor_sport != null && !cursor_sport.isClosed()) {
                cursor_sport.close();}
        }
        return null;
    }

    /**
     * Reads wrecks within the given latitude/longitude bounds and adds one marker per wreck with a
     * valid position and icon. The HTML description contains only the fields that are filled in.
     */
    private Cursor processWrakken(
            String lo_hk,
            String lo_ho,
            String la_so,
            String la_ne ) {
        Cursor cursor_wrakken = null;
        // Check aan het begin
        if (cancelled) return null;
        try {
            // 1. Data ophalen uit database
            cursor_wrakken = db_water.getWrakken(la_so, la_ne, lo_hk, lo_ho);
            if (cursor_wrakken != null && cursor_wrakken.moveToFirst()) {
                do {
                    // Check in de lus
                    if (cancelled) break;

                    // These are reset to null for every row, so no value carries over from the
                    // previous wreck.
                    String lati = null, longi = null, naam = null, type = null;
                    String jaarZinken = null, length = null;
                    String breedte = null, diepgang = null;
                    String lading = null, tonnage = null;
                    String ontdekkingEerste = null, ontdekkingLaatste = null;
                    String vlag = null, oorzaak = null;
                    String opmerkingen = null, schaduwHoogte = null, waterdiepte = null;
                    String positie = null;

                    try {
                        // 2. Gegevens uit cursor lezen (getColumnIndexOrThrow is veiliger)
                        lati = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("latitude"));
                        longi = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("longitude"));
                        naam = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("name"));
                        positie = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("position"));
                        type = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("type"));
                        length = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("length"));
                        breedte = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("width"));
                        vlag = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("flag"));
                        diepgang = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("draught"));
                        tonnage = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("tonnage"));
                        lading = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("cargo"));
                        oorzaak = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("circumstances_of_loss"));
                        schaduwHoogte = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("shadow_height"));
                        waterdiepte = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("water_depth"));
                        ontdekkingEerste = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("original_detection_year"));
                        ontdekkingLaatste = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("last_detection_year"));
                        opmerkingen = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("general_comments"));
                        jaarZinken = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("jaar_zinken"));

                        // 3. Gegevens validatie na lezen
                        if (naam == null) {naam = "";} // Fallback naar lege string voor gebruik in String ops
                        if (type == null) {type = "";}
                        if (length == null) {length = "";}
                        if (breedte == null) {breedte = "";}
                        if (vlag == null) {vlag = "";}
                        if (diepgang == null) {diepgang = "";}
                        if (tonnage == null) {tonnage = "";}
                        if (lading == null) {lading = "";}
                        if (oorzaak == null) {oorzaak = "";}
                        if (schaduwHoogte == null) {schaduwHoogte = "";}
                        if (waterdiepte == null) {waterdiepte = "";}
                        if (ontdekkingEerste == null) {ontdekkingEerste = "";}
                        if (ontdekkingLaatste == null) {ontdekkingLaatste = "";}
                        if (opmerkingen == null) {opmerkingen = "";}
                        if (jaarZinken == null) {jaarZinken = "";}
                        if (positie == null) {positie = "";} // Fallback naar lege string


                        // Jaar van zinken: neem het vroegst bekende jaar
                        if (!ontdekkingEerste.isEmpty() && !jaarZinken.isEmpty()) {
                            try {
                                int ontdek_eerste = Integer.parseInt(ontdekkingEerste);
                                int jaar_zink = Integer.parseInt(jaarZinken);
                                if (ontdek_eerste < jaar_zink) {
                                    jaarZinken = ontdekkingEerste; // Wijzig hier de waarde
                                }
                            } catch (NumberFormatException e) {
                                // Ongeldig jaartal: jaar van zinken blijft ongewijzigd
                            }
                        } else if (!ontdekkingEerste.isEmpty()) {
                            // Als jaarZinken leeg is, neem ontdekkingEerste
                            jaarZinken = ontdekkingEerste; // Wijzig hier de waarde
                        }
                        // Einde datumlogica

// 4. Beschrijving opbouwen
                        StringBuilder daysAhead = new StringBuilder();

                        // Lengte, Breedte, Diepgang, Tonnage (Eén zin)
                        if (!length.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.Lengte))
                                    .append(" <b>").append(length).append(" m</b>");

                            if (!breedte.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.breedte_wrak)).append(" <b>").append(breedte).append(" m</b>");
                            }
                            if (!diepgang.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.diepgang_wrak)).append(" <b>").append(diepgang).append(" m</b>");
                            }
                            if (!tonnage.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.tonnage_txt)).append(" <b>").append(tonnage).append(" ton</b>");
                            }
                            daysAhead.append("<br>");
                        }

                        // Lading
                        if (!lading.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.Lading))
                                    .append(" <b>").append(lading).append("</b><br>");
                        }

                        // Vlag
                        if (!vlag.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.vlag))
                                    .append(" <b>").append(vlag).append("</b><br>");
                        }

                        // Oorzaak van zinken
                        if (!oorzaak.isEmpty()) {
                            // Applies sentence case to the cause, e.g. "COLLISION AT SEA" becomes
                            // "Collision at sea". The isEmpty check above guarantees
                            // substring(0,1) has a character.
                            String formattedCause = oorzaak.substring(0,1).toUpperCase() + oorzaak.substring(1).toLowerCase();
                            daysAhead.append("<p>")
                                    .append(listener.getStringFromResource(R.string.Oorzaak))
                                    .append(" ").append(formattedCause).append("</p>");
                        }

                        // Wrak Zonk Jaar
                        if (!jaarZinken.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.jaar_reg))
                                    .append(" <b>").append(jaarZinken).append("</b><br>");
                        }

                        // Waterdiepte en hoogte wrak (Eén zin)
                        if (!waterdiepte.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.wd_boven_wrak))
                                    .append(" <b>").append(waterdiepte).append(" m</b><br>");

                            if (!schaduwHoogte.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.hoogte_boven_zeebodem)).append(" <b>").append(schaduwHoogte).append(" cm</b><br>");
                            }
                            daysAhead.append("</p>"); // Sluit alinea
                        }

                        // Ontdekkingsdata
                        if (!ontdekkingEerste.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.bekend_sinds))
                                    .append(" <b>").append(ontdekkingEerste).append("</b>");
                            if (!ontdekkingLaatste.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.laatstgedetecteerd)).append(" <b>").append(ontdekkingLaatste).append("</b>");
                            }
                            daysAhead.append("</p>"); // Sluit alinea
                        }

                        // Positie
                        if (!positie.isEmpty()) {
                            // Adds a space after each comma, e.g. "51.5,3.2" becomes "51.5, 3.2".
                            String formattedPos = positie.replace(",", ", ");
                            daysAhead.append("<p>")
                                    .append(listener.getStringFromResource(R.string.positie))
                                    .append(" ").append(formattedPos).append("</p>");
                        }
                        // Opmerkingen en Bron
                        String bronTekst = "<p>" + listener.getStringFromResource(R.string.bron) + " UK Hydrographic Office</p>";

                        if (!opmerkingen.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.Commentaar_onderzoeker))
                                    .append(" ").append(opmerkingen).append(bronTekst);
                        } else {
                            daysAhead.append(bronTekst);
                        }

                        // 5. Titel opbouwen (uitgangspunt voor marker en popup)
                        StringBuilder title = new StringBuilder();
                        title.append(listener.getStringFromResource(R.string.wrak)).append(" ").append(naam);
                        if (!type.isEmpty()) {
                            title.append(" (").append(type).append(")");
                        }
                        // trim removes the trailing space when the name and type are empty. For
                        // example, "Wrak " becomes "Wrak".
                        String afbeeldingTitel = title.toString().trim(); // Titel voor popup en referentie/logging

                        // Controleer geldigheid coördinaten vóór marker/afbeelding creatie
                        if (lati != null && !lati.isEmpty() && longi != null && !longi.isEmpty()) {

                            // Zet locatie om naar GeoPoint
                            GeoPoint markerLocatieGeo = new GeoPoint(Double.parseDouble(lati), Double.parseDouble(longi));

                            // Haal Drawable op uit cache
                            Drawable iconDrawable = IconCacheManager.getInstance()
                                    .getScaledDrawableFromCache(R.drawable.wrak_icoon, "wrak_" + (ditiseenTablet ? 50 : 55), (ditiseenTablet ? 50 : 55), (ditiseenTablet ? 50 : 55), 0f, false);

                            if (iconDrawable != null) {
                                // 6. MarkerInfo object maken en toevoegen aan lijst
                                MarkerInfo markerInfo = new MarkerInfo(
                                        markerLocatieGeo,    // Positie
                                        iconDrawable,        // Icoon Drawable
                                        afbeeldingTitel,     // Titel voor popup
                                        daysAhead.toString(), // Beschrijving (met formatering)
                                        0f,                  // Nav: Rotatie
                                        0f,                  // Nav: Heading
                                        "wrakken"           // Type
                                );
                                task_marker_info_list.add(markerInfo);
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Wrak: " + afbeeldingTitel);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Wrak overgeslagen (null/lege coords): " + afbeeldingTitel);
                        }

                    } catch (Exception e) { // Vangt fouten binnen de do-loop voor een enkel wrak
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Wrak item: " + (naam != null ? naam : "onbekend"), e);
                        // Ga door naar het volgende item
                    } // Einde try-catch binnen de do-loop

                } while (cursor_wrakken.moveToNext()); // Einde van de do-while lus

            }


            // The cursor is returned still open, including after a cancel or an empty result.
            // Closing it is up to the caller; this method only closes it in the outer catch.
            return cursor_wrakken;
        } catch (Exception e) { // Vangt fouten buiten de do-loop (bijv. db query)
            Log.e("DbOverlayOphalenTask", "Algemene fout in processWrakken: " + e.getMessage(), e);
            // Zorg dat de cursor wordt gesloten bij een fout buiten de loop
            if (cursor_wrakken != null && !cursor_wrakken.isClosed()) {
                cursor_wrakken.close();
            }
        }
        return null;}


}
