package com.callafen.waterkaaru.auto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

/**
 * Parses the first GeoJSON feature once and finds the nearest point on its lines by projection in
 * degree space.
 */
public class NearestGridPointFinder {

    /**
     * Never null after construction; every stored segment has at least two points.
     */
    private final List<List<GeoPoint>> multiLineStringSegments;

    /**
     * Creates a NearestGridPointFinder by parsing the provided GeoJSON string.
     * The GeoJSON is expected to contain at least one feature of type MultiLineString.
     *
     * @param geoJsonString The GeoJSON string.
     * @throws JSONException             If the GeoJSON parsing fails.
     * @throws IllegalArgumentException  If the GeoJSON string is null, empty,
     * or does not contain the expected MultiLineString geometry.
     */
    public NearestGridPointFinder(String geoJsonString) throws JSONException {
        if (geoJsonString == null || geoJsonString.isEmpty()) {
            throw new IllegalArgumentException("GeoJSON string cannot be null or empty.");
        }
        // May end up empty when all coordinate lists are empty or too short; that is allowed and
        // findNearestPoint then returns null.
        this.multiLineStringSegments = parseGeoJson(geoJsonString);
        if (this.multiLineStringSegments.isEmpty()) {
            // This could be due to empty coordinates array within the first feature.
            // Allowed, but subsequent method calls will find no points.
             System.err.println("Warning: No valid MultiLineString segments found in GeoJSON.");
        }
    }

    private List<List<GeoPoint>> parseGeoJson(String jsonString) throws JSONException {
        List<List<GeoPoint>> segments = new ArrayList<>();
        // Malformed JSON or a missing features, geometry, type or coordinates key throws
        // JSONException.
        JSONObject geoJson = new JSONObject(jsonString);
        JSONArray featuresArray = geoJson.getJSONArray("features");

        if (featuresArray.length() == 0) {
            throw new IllegalArgumentException("GeoJSON 'features' array is empty.");
        }

        // Process only the first feature, assuming it's the target MultiLineString.
        JSONObject multiLineStringFeature = featuresArray.getJSONObject(0);
        JSONObject geometry = multiLineStringFeature.getJSONObject("geometry");
        String geometryType = geometry.getString("type");

        // Only the first feature's type is checked; any further features are ignored.
        if (!"MultiLineString".equals(geometryType)) {
            throw new IllegalArgumentException("Expected 'MultiLineString' geometry type, found: " + geometryType);
        }

        JSONArray coordinatesArray = geometry.getJSONArray("coordinates");
        for (int segmentIndex = 0; segmentIndex < coordinatesArray.length(); segmentIndex++) {
            JSONArray segmentCoordsArray = coordinatesArray.getJSONArray(segmentIndex);
            List<GeoPoint> currentSegmentPoints = new ArrayList<>();
            for (int pointIndex = 0; pointIndex < segmentCoordsArray.length(); pointIndex++) {
                JSONArray pointArray = segmentCoordsArray.getJSONArray(pointIndex);
                // GeoJSON stores longitude first while GeoPoint takes latitude first; values after
                // the second, such as altitude, are ignored.
                double longitude = pointArray.getDouble(0);
                double latitude = pointArray.getDouble(1);
                currentSegmentPoints.add(new GeoPoint(latitude, longitude));
            }
            // Lists with zero or one point are dropped, so every stored segment yields at least
            // one pair below.
            if (currentSegmentPoints.size() < 2) {
                // A line segment needs at least two points
                continue; // Skip invalid segments
            }
            segments.add(currentSegmentPoints);
        }
        return segments;
    }

    /**
     * Finds the nearest point on the internally stored MultiLineString to the given userLocation.
     *
     * @param userLocation The GeoPoint representing the user's current location.
     * @return The GeoPoint on the MultiLineString closest to the userLocation,
     * or null if userLocation is null or no segments are available.
     */
    public GeoPoint findNearestPoint(GeoPoint userLocation) {
        if (userLocation == null || this.multiLineStringSegments == null || this.multiLineStringSegments.isEmpty()) {
            return null;
        }

        GeoPoint nearestPointOnLine = null;
        double minDistance = Double.MAX_VALUE;

        for (List<GeoPoint> segment : multiLineStringSegments) {
            for (int i = 0; i < segment.size() - 1; i++) {
                GeoPoint p1 = segment.get(i);
                GeoPoint p2 = segment.get(i + 1);

                GeoPoint closestPointOnSegment = getClosestPointOnSegment(userLocation, p1, p2);
                // Candidate points come from the planar projection, but they are compared by the
                // distance osmdroid computes between the two points.
                double distance = userLocation.distanceToAsDouble(closestPointOnSegment); // distance in meters

                // Strict comparison keeps the first segment found when distances tie.
                if (distance < minDistance) {
                    minDistance = distance;
                    nearestPointOnLine = closestPointOnSegment;
                }
            }
        }
        // May be one of the stored endpoint objects itself rather than a new point.
        return nearestPointOnLine;
    }

    /**
     * Finds the closest point on a line segment (defined by endpoints lineP1 and lineP2)
     * to a given userLocation.
     * This method uses simple Euclidean projection. For more accuracy over large distances,
     * a more precise geodesic calculation might be needed, but this is often sufficient
     * for local segments if the segments are short or the projection distance via Euclidean
     * is acceptable.
     *
     * @param userLocation The point from which to find the closest point on the segment.
     * @param lineP1       The first endpoint of the line segment.
     * @param lineP2       The second endpoint of the line segment.
     * @return The closest GeoPoint on the line segment.
     */
    private GeoPoint getClosestPointOnSegment(GeoPoint userLocation, GeoPoint lineP1, GeoPoint lineP2) {
        double userLat = userLocation.getLatitude();
        double userLon = userLocation.getLongitude();

        double lineP1Lat = lineP1.getLatitude();
        double lineP1Lon = lineP1.getLongitude();

        double lineP2Lat = lineP2.getLatitude();
        double lineP2Lon = lineP2.getLongitude();

        // Vector P1 to P2
        double vpLat = lineP2Lat - lineP1Lat;
        // Latitude and longitude degrees are treated as equal lengths; at 52 degrees latitude a
        // degree of longitude is only about 0.62 of a degree of latitude.
        double vpLon = lineP2Lon - lineP1Lon;

        // Vector P1 to P (userLocation)
        double vspLat = userLat - lineP1Lat;
        double vspLon = userLon - lineP1Lon;

        double len_sq = vpLat * vpLat + vpLon * vpLon; // Length squared of segment P1P2

        // Prevents division by zero when both endpoints coincide.
        if (len_sq == 0.0) { // P1 and P2 are the same point
            return lineP1;
        }

        // Projection parameter 't'
        // t = dot(vector P1P, vector P1P2) / len_sq
        double t = (vspLat * vpLat + vspLon * vpLon) / len_sq;

        // t below 0 lies before P1 and above 1 beyond P2; t = 0.25 is a quarter of the way from P1
        // to P2.
        if (t < 0.0) {
            // Closest point is P1
            return lineP1;
        }
        if (t > 1.0) {
            // Closest point is P2
            return lineP2;
        }

        // Closest point is on the segment
        // Calculate coordinates of the projected point
        double projLat = lineP1Lat + t * vpLat;
        double projLon = lineP1Lon + t * vpLon;

        return new GeoPoint(projLat, projLon);
    }

    /**
     * Example Usage (can be in a main application or test method)
     */
    public static void main(String[] args) {
        String sampleGeoJson = "{\n" +
                "\"type\": \"FeatureCollection\",\n" +
                "\"name\": \"rp_grid_twee\",\n" +
                "\"crs\": { \"type\": \"name\", \"properties\": { \"name\": \"urn:ogc:def:crs:OGC:1.3:CRS84\" } },\n" +
                "\"features\": [\n" +
                "{ \"type\": \"Feature\", \"properties\": { }, \"geometry\": { \"type\": \"MultiLineString\", \"coordinates\": [\n" +
                "  [ [ -0.3349, 53.7213 ], [ -0.2570, 53.7119 ] ],\n" +
                "  [ [ 0.5444, 51.4110 ], [ 0.5687, 51.4094 ], [ 0.5928, 51.4083 ] ]\n" +
                "] } }\n" +
                "]\n" +
                "}";

        try {
            NearestGridPointFinder finder = new NearestGridPointFinder(sampleGeoJson);

            GeoPoint userLocation = new GeoPoint(52.15, 5.00);
            GeoPoint nearestPoint = finder.findNearestPoint(userLocation);

            if (nearestPoint != null) {
                System.out.println("Gebruikerslocatie: " + userLocation.getLatitude() + ", " + userLocation.getLongitude());
                System.out.println("Dichtstbijzijnde punt op grid: " + nearestPoint.getLatitude() + ", " + nearestPoint.getLongitude());
                System.out.println("Afstand: " + userLocation.distanceToAsDouble(nearestPoint) + " meter");
            } else {
                System.out.println("Kon geen dichtstbijzijnd punt vinden.");
            }

        } catch (JSONException e) {
            System.err.println("Fout bij het parsen van GeoJSON: " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            System.err.println("Fout: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
