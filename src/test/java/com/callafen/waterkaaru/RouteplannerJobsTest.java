/*
 * Robolectric tests of the main screen's route planner in three modes: waterways picked by long
 * press, place to place picked from suggestions, and freely plotted waypoints. Helpers take the
 * latest AlertDialog, click its views and idle the main looper, while langDrukken from the base
 * class delivers long presses to the map. The route from the server is found as the red Polyline
 * on the map. Each test checks the route's ends or points and then destroys and restarts the main
 * screen. State kept in Globals must then redraw the same route on the new map.
 */
package com.callafen.waterkaaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callafen.waterkaaru.Dialogs.DialogKopen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * De routeplanner van het hoofdscherm: vaarwegen met lang drukken, plaats naar plaats met de
 * suggesties uit europa_locaties.db, vrij plotten van waypoints, het overzicht en het herstel na
 * een herstart. Routes komen van de stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteplannerJobsTest extends HoofdschermTestBasis {

    /**
     * Looked up afresh on each use because the planner can show a new dialog between steps.
     */
    private static AlertDialog dialoog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * After the click, idle runs the work it posted on the main thread.
     */
    private static void tik(int id) {
        dialoog().findViewById(id).performClick();
        idle();
    }

    // Routeplanner uit het menu, in de gekozen modus beginnen
    private void plannerStarten(int modusknop) {
        shadowOf(hoofd).clickMenuItem(R.id.menu_routeplanner);
        tik(modusknop);
        tik(R.id.beginnen);
    }

    // De rode routelijn van de planner (de server geeft een lijn van minstens 6 punten)
    private Polyline routelijn() {
        // Returns the first Polyline whose outline colour is R.color.RED and that has at least two
        // points, or null when there is none.
        for (Overlay o : hoofd.getMapView().getOverlays()) {
            if (o instanceof Polyline && ((Polyline) o).getOutlinePaint().getColor() == hoofd.getColor(R.color.RED)
                    && ((Polyline) o).getActualPoints().size() >= 2) return (Polyline) o;
        }
        return null;
    }

    /**
     * The distance is in meters, from osmdroid's GeoPoint.distanceToAsDouble; the failure message
     * shows both points.
     */
    private static void dichtbij(GeoPoint verwacht, GeoPoint punt, double meters) {
        assertTrue(verwacht + " ~ " + punt, verwacht.distanceToAsDouble(punt) < meters);
    }

    @Test
    public void vaarwegenMetLangDrukkenOverzichtGpxAlleenMetAbonnementEnHerstel() {
        starten();
        plannerStarten(R.id.Vaarwegen_rp_btn);
        // button_kies is tapped before each long press, first for the start point and then for the
        // end point.
        tik(R.id.button_kies);
        GeoPoint van = new GeoPoint(52.365, 4.895), naar = new GeoPoint(52.375, 4.905);
        langDrukken(van);
        tik(R.id.button_kies);
        langDrukken(naar);
        tik(R.id.button_bereken);

        // The returned line need not begin or end exactly at the pressed points, so its ends are
        // checked within 30 m.
        wacht(() -> routelijn() != null);
        Polyline lijn = routelijn();
        assertNotNull(lijn);
        // The copy keeps this route's points for comparison after the restart, separate from the
        // Polyline's own list.
        List<GeoPoint> punten = new ArrayList<>(lijn.getActualPoints());
        dichtbij(van, punten.get(0), 30);
        dichtbij(naar, punten.get(punten.size() - 1), 30);
        assertEquals(View.VISIBLE, hoofd.findViewById(R.id.ronde_knop).getVisibility());
        // Het overzicht: lengte, en GPX alleen met abonnement (hier niet: de weg naar een abonnement)
        assertTrue(((TextView) dialoog().findViewById(R.id.routelengte)).getText().toString().endsWith(" meter"));
        tik(R.id.gpx_downloaden_knop);
        // Without a subscription, the GPX button only shows a toast and reveals the subscribe
        // button.
        assertEquals(hoofd.getString(R.string.functie_abonnement_nodig), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialoog().findViewById(R.id.abonnementnemen_knop).getVisibility());
        tik(R.id.abonnementnemen_knop);
        Intent kopen = shadowOf(hoofd).getNextStartedActivity();
        assertEquals(DialogKopen.class.getName(), kopen.getComponent().getClassName());
        // The default of true means only an explicit false extra passes.
        assertFalse(kopen.getBooleanExtra("aboAfgelopen", true));

        // Na een herstart staat de route er weer, met de ronde knop naar het overzicht
        controller.pause().stop().destroy();
        starten();
        // No wacht here: the route must already be back on the map once starten returns.
        Polyline hersteld = routelijn();
        assertNotNull(hersteld);
        assertEquals(punten.size(), hersteld.getActualPoints().size());
        // The restored line must have the same length and end within 1 m of the old last point.
        dichtbij(punten.get(punten.size() - 1), hersteld.getActualPoints().get(punten.size() - 1), 1);
        assertEquals(View.VISIBLE, hoofd.findViewById(R.id.ronde_knop).getVisibility());
        hoofd.findViewById(R.id.ronde_knop).performClick();
        assertNotNull(dialoog().findViewById(R.id.routelengte));
        // Verwijderen laat van de herstelde route geen lijn en geen start- of eindmarker achter
        tik(R.id.verwijderen);
        assertNull(routelijn());
        for (Overlay o : hoofd.getMapView().getOverlays()) {
            // No marker titled with the route-button text may remain on the map.
            assertFalse(o instanceof Marker && hoofd.getString(R.string.routeknop).equals(((Marker) o).getTitle()));
        }
    }

    // Typt een begin van een plaatsnaam en tikt de suggestie aan
    private static void plaatsKiezen(String begin, String plaats) {
        ((EditText) dialoog().findViewById(R.id.AutoCompleteTextView_plaats_plaats)).setText(begin);
        // Idle lets the typed text fill the suggestion list.
        idle();
        ListView lijst = dialoog().findViewById(R.id.listview_plaats_plaats);
        ListAdapter suggesties = lijst.getAdapter();
        // Each row view is built from the adapter and clicked directly, so the click goes to the
        // row's own listener, not to ListView item clicks.
        for (int i = 0; i < suggesties.getCount(); i++) {
            View rij = suggesties.getView(i, null, lijst);
            if (plaats.equals(((TextView) rij.findViewById(R.id.list_item_text1)).getText().toString())) {
                rij.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(plaats + " niet bij de suggesties voor " + begin);
    }

    @Test
    public void plaatsNaarPlaatsKiestStartEnEindUitDeSuggesties() {
        starten();
        plannerStarten(R.id.Plaats_Plaats_rp_btn);
        plaatsKiezen("Amst", "Amsterdam");
        // After the start place is chosen, the prompt changes to the one asking for the
        // destination.
        assertEquals(hoofd.getString(R.string.bestemming_aanklikken),
                ((TextView) dialoog().findViewById(R.id.startplaats_aanklikken)).getText().toString());
        plaatsKiezen("Eda", "Edam");

        wacht(() -> routelijn() != null);
        List<GeoPoint> punten = routelijn().getActualPoints();
        dichtbij(new GeoPoint(52.3676, 4.9041), punten.get(0), 30);
        dichtbij(new GeoPoint(52.5125, 5.0486), punten.get(punten.size() - 1), 30);
        // The destination's name is kept in Globals, next to the route.
        assertEquals("Edam", globals.routebestemming_naam_global);
    }

    @Test
    public void waypointsPlottenAfrondenEnHerstellenNaHetOpnieuwMakenVanHetScherm() {
        starten();
        plannerStarten(R.id.Waypoints_rp_btn);
        List<GeoPoint> geprikt = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The pressed points are (52.365, 4.89), (52.369, 4.896) and (52.373, 4.89), since i %
            // 2 alternates the longitude.
            langDrukken(new GeoPoint(52.365 + 0.004 * i, 4.89 + 0.006 * (i % 2)));
            // The stored point is read from Globals rather than the pressed GeoPoint, because the
            // press goes through pixel coordinates. This also assumes each press appends exactly
            // one point.
            geprikt.add(globals.simpleRoutePoints_global.get(i));
            tik(i < 2 ? R.id.button_kies : R.id.button_bereken);
        }
        // The route line must hold the pressed points in order, and the third marker has the id
        // "end".
        assertEquals(geprikt, globals.simpleRoutePolyline_global.getActualPoints());
        assertEquals("end", globals.simpleRouteMarkers_global.get(2).getId());

        // Het hoofdscherm wordt opnieuw gemaakt (bijvoorbeeld na draaien) terwijl de app blijft draaien
        controller.pause().stop().destroy();
        starten();
        assertEquals(geprikt, globals.simpleRoutePoints_global);
        // Globals keeps the same Polyline object, so the new map must have it back among its
        // overlays.
        assertTrue(hoofd.getMapView().getOverlays().contains(globals.simpleRoutePolyline_global));
        assertEquals(geprikt, globals.simpleRoutePolyline_global.getActualPoints());
        assertEquals("start", globals.simpleRouteMarkers_global.get(0).getId());
        assertEquals("end", globals.simpleRouteMarkers_global.get(2).getId());
    }
}
