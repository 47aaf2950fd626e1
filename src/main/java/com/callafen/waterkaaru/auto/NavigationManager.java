package com.callafen.waterkaaru.auto;

import android.location.Location;

import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Klasse voor het beheren van de navigatie-logica
 * Verantwoordelijk voor het volgen van locatie-updates en bijwerken van actieve instructies
 */
public class NavigationManager {
    
    private static final String TAG = "NavigationManager";
    
    // Navigatie drempelwaarden
    private static final double INSTRUCTION_COMPLETION_THRESHOLD_METERS = 50.0; // 50 meter drempel
    /**
     * Also the distance from the first route point beyond which a maneuverType 1 instruction
     * counts as completed.
     */
    private static final double ROUTE_DEVIATION_THRESHOLD_METERS = 100.0; // Overschakelen naar off-route na 100m deviatie
    /**
     * The callback fires on every update from the third consecutive off-route reading on, not
     * once, because the counter keeps growing while off route.
     */
    private static final int MAX_OFF_ROUTE_DETECTIES = 3; // Aantal off-route detecties voordat er een waarschuwing wordt gegeven
    /**
     * Compared against the snelheidKmh argument of updateLocatie, not against the speed stored in
     * the Location.
     */
    private static final double MINIMUM_SPEED_FOR_PROGRESS_KMH = 2.0; // Minimum snelheid om voortgang te detecteren
    /**
     * Exceeding this only logs a warning; navigation is never stopped by it.
     */
    private static final long VOORTGANGS_TIMEOUT_MS = 30000; // 30 seconden voortgang timeout
    
    /**
     * Both lists are kept as the references passed to startNavigatie, so later changes by the
     * caller show up here.
     */
    private List<WK_MapScreen.TurnInstruction> instructies;
    private List<GeoPoint> routePunten;
    /**
     * Ranges from 0 to instructies.size(); it equals size once the last instruction is completed.
     */
    private int huidigeInstructieIndex = 0;
    private boolean isNavigatieActief = false;
    private Location laatsteLocatie;
    private NavigationUpdateListener listener;
    
    // Off-route detectie en timeout tracking
    private int aantalOpeenvolgendeOffRouteDetecties = 0;
    private long laatsteVoortgangsTijd = 0;
    
    // Interface voor navigatie-update callbacks
    public interface NavigationUpdateListener {
        void onInstructieGewijzigd(int instructieIndex, WK_MapScreen.TurnInstruction huidigeInstructie, double afstandTotVolgende);
        void onNavigatieVoltooid(); // Navigatie voltooid
        void onNavigatieFout(String foutBericht);
        void onAfstandUpdate(double afstandTotInstructie, double geschatteAfstand);
        void onOffRouteGedetecteerd(double deviatieMeters);
    }
    
    /**
     * The listener may be null; every call site checks it before use.
     */
    public NavigationManager(NavigationUpdateListener listener) {
        this.listener = listener;
    }
    
    /**
     * Navigatie starten met instructies en routegeometrie
     * @param instructies Lijst met turn-by-turn instructies
     * @param routePunten Routegeometrie punten
     */
    public void startNavigatie(List<WK_MapScreen.TurnInstruction> instructies, List<GeoPoint> routePunten) {
        // Rejected input leaves all existing state alone, so a navigation already running keeps
        // its old lists and stays active.
        if (instructies == null || instructies.isEmpty()) {
            if (listener != null) {
                listener.onNavigatieFout("Geen instructies beschikbaar");
            }
            return;
        }
        
        // At least two points are needed so that berekenAfstandTotRoute has a segment to measure
        // against.
        if (routePunten == null || routePunten.size() < 2) {
            if (listener != null) {
                listener.onNavigatieFout("Onvoldoende routepunten");
            }
            return;
        }
        
        this.instructies = instructies;
        this.routePunten = routePunten;
        this.huidigeInstructieIndex = 0;
        this.isNavigatieActief = true;
        this.aantalOpeenvolgendeOffRouteDetecties = 0;
        // Starts the stall timer here so the first slow updates are measured from the start of
        // navigation.
        this.laatsteVoortgangsTijd = System.currentTimeMillis();
        
        // Eerste instructie laden
        if (listener != null) {
            // Distance is 0.0 because no location is known yet at start.
            listener.onInstructieGewijzigd(huidigeInstructieIndex, instructies.get(huidigeInstructieIndex), 0.0);
        }
    }
    
    /**
     * Navigatie stoppen
     */
    public void stopNavigatie() {
        // Lists, listener and off-route counter are kept; the counter is reset by the next
        // startNavigatie. The listener is not told about the stop.
        isNavigatieActief = false;
        huidigeInstructieIndex = 0;
        laatsteLocatie = null;
    }
    
    /**
     * Locatie-update verwerken voor navigatie-progressie
     * @param locatie Huidige gebruikerslocatie
     * @param snelheidKmh Huidige snelheid in km/h
     */
    public void updateLocatie(Location locatie, float snelheidKmh) {
        // instructies is null until the first accepted startNavigatie.
        if (!isNavigatieActief || locatie == null || instructies == null) {
            return;
        }
        
        // Stored before the try so that voltooiHuidigeInstructie and updateListener can compute
        // distances from it.
        laatsteLocatie = locatie;
        GeoPoint huidigePositie = new GeoPoint(locatie.getLatitude(), locatie.getLongitude());
        
        // Any exception is reported through onNavigatieFout; state changed before the throw is not
        // rolled back.
        try {
            // Controleer eerst off-route detectie
            double afstandTotRoute = berekenAfstandTotRoute(huidigePositie);
            // Runs before the completion check, so an off-route callback can come in the same
            // update that moves to the next instruction or ends navigation.
            if (afstandTotRoute > ROUTE_DEVIATION_THRESHOLD_METERS) {
                aantalOpeenvolgendeOffRouteDetecties++;
                if (aantalOpeenvolgendeOffRouteDetecties >= MAX_OFF_ROUTE_DETECTIES && listener != null) {
                    listener.onOffRouteGedetecteerd(afstandTotRoute);
                }
            } else {
                // A single on-route reading restarts the count of three.
                aantalOpeenvolgendeOffRouteDetecties = 0; // Reset counter when back on route
            }
            
            // Update voortgangs-tijd gebaseerd op snelheid
            if (snelheidKmh >= MINIMUM_SPEED_FOR_PROGRESS_KMH) {
                laatsteVoortgangsTijd = System.currentTimeMillis();
            } else {
                // Controleer op stilstand - log waarschuwing als geen voortgang gedetecteerd voor te lang
                long tijdSindsVoortgang = System.currentTimeMillis() - laatsteVoortgangsTijd;
                // Logs on every slow update once the timeout has passed, not just the first time.
                if (tijdSindsVoortgang > VOORTGANGS_TIMEOUT_MS) {
                    android.util.Log.w(TAG, "Geen voortgang gedetecteerd gedurende " + (VOORTGANGS_TIMEOUT_MS / 1000) + " seconden");
                    // Navigatie blijft actief maar mogelijk loop/stilstand scenario
                }
            }
            
            // Bereken afstand naar huidige instructie
            double afstandTotInstructie = berekenAfstandNaarHuidigeInstructie(huidigePositie);
            
            // Bereken resterende totale afstand naar bestemming
            double afstandTotBestemming = berekenTotaleAfstandResterend(huidigePositie);
            
            // Controleer of we de huidige instructie hebben voltooid
            if (isHuidigeInstructieVoltooid(huidigePositie, afstandTotInstructie)) {
                // afstandTotInstructie sent below still belongs to the instruction just completed;
                // after the last one, onAfstandUpdate follows onNavigatieVoltooid in the same
                // call.
                voltooiHuidigeInstructie();
            }
            
            // Stuur afstand-update naar listener
            if (listener != null) {
                listener.onAfstandUpdate(afstandTotInstructie, afstandTotBestemming);
            }
            
        } catch (Exception e) {
            android.util.Log.e(TAG, "Fout bij verwerken locatie-update", e);
            if (listener != null) {
                listener.onNavigatieFout("Fout bij navigatie-update: " + e.getMessage());
            }
        }
    }
    
    /**
     * Controleer of de huidige instructie is voltooid gebaseerd op speciale drempels
     * @param huidigePositie Huidige gebruikerspositie
     * @param afstandTotInstructie Afstand tot de huidige instructie
     * @return true als de instructie is voltooid
     */
    private boolean isHuidigeInstructieVoltooid(GeoPoint huidigePositie, double afstandTotInstructie) {
        // The index can equal size once all instructions are done.
        if (huidigeInstructieIndex >= instructies.size()) {
            return false;
        }
        
        WK_MapScreen.TurnInstruction huidigeInstructie = instructies.get(huidigeInstructieIndex);
        
        // Speciale handling voor type 1
        if (huidigeInstructie.maneuverType == 1) {
            // Voltooid binnen 50 meter, of wanneer meer dan 100 meter van het eerste routepunt
            return afstandTotInstructie < INSTRUCTION_COMPLETION_THRESHOLD_METERS ||
                   berekenAfstandTotGeoPoint(huidigePositie, routePunten.get(0)) > ROUTE_DEVIATION_THRESHOLD_METERS;
        }
        
        // Speciale handling voor type 39
        if (huidigeInstructie.maneuverType == 39) {
            // Voltooid binnen een strengere drempel van 25 meter
            return afstandTotInstructie < 25.0;
        }
        
        // Voor alle andere instructies: binnen 50 meter van de afslagpuntlocatie
        return afstandTotInstructie < INSTRUCTION_COMPLETION_THRESHOLD_METERS;
    }
    
    /**
     * Voltooi de huidige instructie en ga naar de volgende
     */
    private void voltooiHuidigeInstructie() {
        // After the last instruction the index stays at size, which every getter and calculation
        // checks for.
        huidigeInstructieIndex++;
        
        if (huidigeInstructieIndex >= instructies.size()) {
            // Navigatie voltooid
            isNavigatieActief = false;
            if (listener != null) {
                listener.onNavigatieVoltooid();
            }
        } else {
            // Volgende instructie
            WK_MapScreen.TurnInstruction volgendeInstructie = instructies.get(huidigeInstructieIndex);
            // laatsteLocatie was set earlier in updateLocatie, the only caller path, so it is not
            // null here; the distance uses the already advanced index.
            double afstandTotVolgende = berekenAfstandNaarHuidigeInstructieSimple(new GeoPoint(laatsteLocatie.getLatitude(), laatsteLocatie.getLongitude()));
            
            if (listener != null) {
                listener.onInstructieGewijzigd(huidigeInstructieIndex, volgendeInstructie, afstandTotVolgende);
            }
        }
    }
    
    /**
     * Bereken afstand naar de huidige instructie
     * @param huidigePositie Huidige gebruikerspositie
     * @return Afstand in meters
     */
    private double berekenAfstandNaarHuidigeInstructie(GeoPoint huidigePositie) {
        if (huidigeInstructieIndex >= instructies.size() || routePunten.isEmpty()) {
            return 0.0;
        }
        
        return berekenAfstandNaarHuidigeInstructieSimple(huidigePositie);
    }
    
    /**
     * Bereken afstand naar de huidige instructie locatie met behulp van routegeometrie
     * @param huidigePositie Huidige gebruikerspositie
     * @return Afstand in meters
     */
    private double berekenAfstandNaarHuidigeInstructieSimple(GeoPoint huidigePositie) {
        // Repeats the guard because updateListener and voltooiHuidigeInstructie call this method
        // directly.
        if (huidigeInstructieIndex >= instructies.size() || routePunten.isEmpty()) {
            return 0.0;
        }
        
        WK_MapScreen.TurnInstruction instructie = instructies.get(huidigeInstructieIndex);
        
        // Calculate which route point index corresponds to this instruction
        int instructieRoutePuntIndex = berekenRoutePuntIndexVoorInstructie(huidigeInstructieIndex);
        
        // Ensure we don't go beyond route bounds
        if (instructieRoutePuntIndex >= routePunten.size()) {
            instructieRoutePuntIndex = routePunten.size() - 1;
        }
        
        // If current position is already past the instruction point, return direct distance
        int huidigeRoutePuntIndex = vindDichtstbijzijndeRoutePunt(huidigePositie);
        // At or beyond the mapped point the straight-line distance is returned, so it grows again
        // after passing the point.
        if (huidigeRoutePuntIndex >= instructieRoutePuntIndex) {
            return berekenAfstandTotGeoPoint(huidigePositie, routePunten.get(instructieRoutePuntIndex));
        }
        
        // Calculate distance along route geometry from current position to instruction point
        double totaleAfstand = 0.0;
        
        // Add distance from current position to nearest route point
        totaleAfstand += berekenAfstandTotGeoPoint(huidigePositie, routePunten.get(huidigeRoutePuntIndex));
        
        // Add distances along route from current point to instruction point
        for (int i = huidigeRoutePuntIndex; i < instructieRoutePuntIndex && i < routePunten.size() - 1; i++) {
            // Example: nearest point 3, instruction point 7 gives the distance to point 3 plus
            // segments 3-4, 4-5, 5-6 and 6-7.
            totaleAfstand += berekenAfstandTotGeoPoint(routePunten.get(i), routePunten.get(i + 1));
        }
        
        // Logged at debug level on every call, which is every location update.
        android.util.Log.d(TAG, "Distance to instruction " + huidigeInstructieIndex + ": " + totaleAfstand + 
            "m (route points " + huidigeRoutePuntIndex + " to " + instructieRoutePuntIndex + ")");
        
        return totaleAfstand;
    }
    
    /**
     * Bereken welke route punt index correspondeert met een instructie index
     * Instructies starten vanaf routePuntenlijst index 0 en doorlopen routePuntenlijst indices in volgorde.
     * We moeten gelijkmatig de routePunten geometrie toewijzen (getoond op kaart) aan de instructies.
     * @param instructieIndex Instructie index
     * @return Route punt index
     */
    private int berekenRoutePuntIndexVoorInstructie(int instructieIndex) {
        if (instructies == null || instructieIndex >= instructies.size()) {
            // An index past the end maps to the last route point.
            return routePunten.size() - 1;
        }
        
        // Bereken gelijkmatige verdeling van route punten over instructies
        // Neem aan dat er meer routePunten zijn (geometrie punten) dan instructies
        if (instructies.size() <= 1) {
            // A single instruction maps to the last point; this also avoids dividing by zero
            // below.
            return routePunten.size() - 1;
        }
        
        // Gebruik lineaire interpolatie om instructie index toe te wijzen aan route punt index
        float ratio = (float) instructieIndex / (instructies.size() - 1);
        // Example: 5 instructions and 101 route points; instruction 2 gives ratio 0.5 and point
        // 50, instruction 4 gives point 100.
        int routePuntIndex = Math.round(ratio * (routePunten.size() - 1));
        
        return Math.max(0, Math.min(routePuntIndex, routePunten.size() - 1));
    }
    
    /**
     * Bereken resterende totale afstand langs de route naar bestemming
     * @param huidigePositie Huidige gebruikerspositie
     * @return Resterende afstand in meters
     */
    private double berekenTotaleAfstandResterend(GeoPoint huidigePositie) {
        if (routePunten.isEmpty()) {
            return 0.0;
        }
        
        double resterendeAfstand = 0.0;
        
        // Vind dichtstbijzijnde route punt
        int dichtstbijzijndeIndex = vindDichtstbijzijndeRoutePunt(huidigePositie);
        
        // Voeg afstand toe van huidige positie tot dichtstbijzijnde route punt
        if (dichtstbijzijndeIndex < routePunten.size()) {
            resterendeAfstand += berekenAfstandTotGeoPoint(huidigePositie, routePunten.get(dichtstbijzijndeIndex));
        }
        
        // Voeg alle resterende route segment afstanden toe
        for (int i = dichtstbijzijndeIndex; i < routePunten.size() - 1; i++) {
            resterendeAfstand += berekenAfstandTotGeoPoint(routePunten.get(i), routePunten.get(i + 1));
        }
        
        return resterendeAfstand;
    }
    
    /**
     * Bereken minimale afstand van een punt naar de route
     * @param punt Te controleren punt
     * @return Minimale afstand naar route in meters
     */
    private double berekenAfstandTotRoute(GeoPoint punt) {
        if (routePunten.size() < 2) {
            // MAX_VALUE exceeds the deviation threshold, so this case counts as off route.
            return Double.MAX_VALUE;
        }
        
        double minimaleAfstand = Double.MAX_VALUE;
        
        // Controleer elk route segment
        for (int i = 0; i < routePunten.size() - 1; i++) {
            double afstandNaarSegment = berekenAfstandTotLijnSegment(punt, routePunten.get(i), routePunten.get(i + 1));
            minimaleAfstand = Math.min(minimaleAfstand, afstandNaarSegment);
        }
        
        return minimaleAfstand;
    }
    
    /**
     * Bereken afstand van punt tot lijn segment
     * @param punt Het punt
     * @param segmentStart Start van lijn segment
     * @param segmentEnd Eind van lijn segment
     * @return Afstand in meters
     */
    private double berekenAfstandTotLijnSegment(GeoPoint punt, GeoPoint segmentStart, GeoPoint segmentEnd) {
        // The point is projected onto the segment in a local flat approximation; the distance to
        // the projected point is measured with the haversine formula.
        double afstandNaarStart = berekenAfstandTotGeoPoint(punt, segmentStart);
        double afstandNaarEnd = berekenAfstandTotGeoPoint(punt, segmentEnd);
        
        double cosLat = Math.cos(Math.toRadians(segmentStart.getLatitude()));
        double dLon = segmentEnd.getLongitude() - segmentStart.getLongitude();
        double dx = dLon * cosLat;
        double dy = segmentEnd.getLatitude() - segmentStart.getLatitude();
        double px = (punt.getLongitude() - segmentStart.getLongitude()) * cosLat;
        double py = punt.getLatitude() - segmentStart.getLatitude();
        double lengteKwadraat = dx * dx + dy * dy;
        if (lengteKwadraat == 0.0) {
            return Math.min(afstandNaarStart, afstandNaarEnd);
        }
        double t = Math.max(0.0, Math.min(1.0, (px * dx + py * dy) / lengteKwadraat));
        GeoPoint projectie = new GeoPoint(segmentStart.getLatitude() + t * dy,
                                          segmentStart.getLongitude() + t * dLon);
        
        // Retourneer kleinste afstand: eindpunten of projectie op het segment
        return Math.min(Math.min(afstandNaarStart, afstandNaarEnd), berekenAfstandTotGeoPoint(punt, projectie));
    }
    
    /**
     * Bereken afstand tussen twee GeoPoints in meters met behulp van Haversine formule
     */
    private double berekenAfstandTotGeoPoint(GeoPoint punt1, GeoPoint punt2) {
        // A null point yields 0.0 rather than an exception.
        if (punt1 == null || punt2 == null) {
            return 0.0;
        }
        
        // Mean Earth radius; the haversine result is central angle times this radius.
        final double AARDER_STRAAL_METERS = 6371000;
        
        double lat1Rad = Math.toRadians(punt1.getLatitude());
        double lat2Rad = Math.toRadians(punt2.getLatitude());
        double deltaLatRad = lat2Rad - lat1Rad;
        double deltaLonRad = Math.toRadians(punt2.getLongitude() - punt1.getLongitude());
        
        double a = Math.sin(deltaLatRad / 2) * Math.sin(deltaLatRad / 2) +
                   Math.cos(lat1Rad) * Math.cos(lat2Rad) *
                   Math.sin(deltaLonRad / 2) * Math.sin(deltaLonRad / 2);
        
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return AARDER_STRAAL_METERS * c;
    }
    
    /**
     * Vind index van dichtstbijzijnde route punt
     * @param punt Gebruikerspositie
     * @return Index van dichtstbijzijnde route punt
     */
    private int vindDichtstbijzijndeRoutePunt(GeoPoint punt) {
        if (routePunten.isEmpty()) {
            return 0;
        }
        
        int dichtstbijzijnde = 0;
        double minimaleAfstand = Double.MAX_VALUE;
        
        for (int i = 0; i < routePunten.size(); i++) {
            double afstand = berekenAfstandTotGeoPoint(punt, routePunten.get(i));
            // Strict comparison keeps the lowest index when distances tie.
            if (afstand < minimaleAfstand) {
                minimaleAfstand = afstand;
                dichtstbijzijnde = i;
            }
        }
        
        return dichtstbijzijnde;
    }
    
    /**
     * Haal de huidige instructie index op
     * @return Huidige instructie index
     */
    public int getHuidigeInstructieIndex() {
        return huidigeInstructieIndex;
    }
    
    /**
     * Controleer of navigatie actief is
     * @return true als navigatie actief is
     */
    public boolean isNavigatieActief() {
        return isNavigatieActief;
    }
    
    /**
     * Haal de huidige actieve instructie op
     * @return Huidige instructie of null
     */
    public WK_MapScreen.TurnInstruction getHuidigeInstructie() {
        // The active check runs first, so instructies is never read while null.
        if (!isNavigatieActief || huidigeInstructieIndex >= instructies.size()) {
            return null;
        }
        
        return instructies.get(huidigeInstructieIndex);
    }
    
    /**
     * Update de navigatie listener
     * @param listener Nieuwe listener
     */
    public void updateListener(NavigationUpdateListener listener) {
        // A new listener is at once sent the current instruction so it does not wait for the next
        // change.
        this.listener = listener;
        
        // Stuur actuele status naar nieuwe listener als navigatie actief is
        if (isNavigatieActief && instructies != null && huidigeInstructieIndex < instructies.size()) {
            WK_MapScreen.TurnInstruction huidigeInstructie = instructies.get(huidigeInstructieIndex);
            if (huidigeInstructie != null && this.listener != null) {
                // Stays 0.0 when no location has been received yet.
                double afstand = 0.0;
                if (laatsteLocatie != null) {
                    GeoPoint huidigePositie = new GeoPoint(laatsteLocatie.getLatitude(), laatsteLocatie.getLongitude());
                    afstand = berekenAfstandNaarHuidigeInstructieSimple(huidigePositie);
                }
                this.listener.onInstructieGewijzigd(huidigeInstructieIndex, huidigeInstructie, afstand);
            }
        }
    }
    
    /**
     * Haal navigatie status informatie op voor debugging
     * @return Status string
     */
    public String getStatusInfo() {
        return String.format("NavigationManager[actief=%s, instructieIndex=%d/%d, laatsteLocatie=%s]",
                           isNavigatieActief, huidigeInstructieIndex,
                           instructies != null ? instructies.size() : 0,
                           laatsteLocatie != null ? "beschikbaar" : "null");
    }
}
