/*
 * Tests whether a point lies inside a fixed closed polygon using the even-odd ray-casting rule.
 * The constructor fills a single vertex list. The public method passes the caller's x and y to a
 * private routine that walks every edge of that list. Each vertex is a two-element list whose
 * first value is compared with x and whose second is compared with y, so callers must pass
 * coordinates in that same order. The object keeps no other state, and nothing in the class
 * changes the vertex list after construction.
 */
package com.callafen.waterkaaru.helpers;

import java.util.ArrayList;
import java.util.List;

public class PolylineChecker {
    /**
     * Ordered polygon vertices stored as [first, second] pairs; edges join neighbouring entries,
     * and the last entry also joins back to the first.
     */
    private List<List<Double>> polylineNLBinnen;

    /**
     * Builds the 58-vertex outline; the first values range from about 50.77 to 53.64 and the
     * second from about 3.04 to 7.20, so a point can only test inside if it is given in that order
     * and range.
     */
    public PolylineChecker() {
        polylineNLBinnen = new ArrayList<>();
         polylineNLBinnen.add(new ArrayList<>(List.of(51.378407, 3.408735)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.273398, 3.460886)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.327743, 3.605751)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.295144, 3.773795)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.233504, 3.843330)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.345843, 4.185211)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.421788, 4.312692)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.480012, 4.431290)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.491464, 4.570239)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.509272, 4.780707)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.490191, 5.048389)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.307888, 5.520409)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.155628, 5.861653)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.087652, 5.831002)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.997719, 5.781961)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.881834, 5.714530)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.850883, 5.657315)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.822493, 5.696140)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.766953, 5.698183)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.795377, 5.810569)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.792794, 5.974039)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.921783, 6.027166)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.971992, 5.933171)));
         polylineNLBinnen.add(new ArrayList<>(List.of(50.974565, 5.867783)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.052984, 5.847349)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.090219, 5.937258)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.231181, 6.059860)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.482557, 6.204940)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.751533, 5.920911)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.862716, 5.957692)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.920725, 6.172246)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.846309, 6.386801)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.913163, 6.399061)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.923246, 6.711697)));
         polylineNLBinnen.add(new ArrayList<>(List.of(51.992502, 6.793432)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.049087, 6.646309)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.125677, 6.742348)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.250950, 7.024334)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.425739, 6.952816)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.481775, 6.67696)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.566316, 6.646309)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.645735, 6.703524)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.668046, 6.789346)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.668046, 6.989597)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.644495, 7.030464)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.851058, 7.071332)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.007490, 7.204151)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.137622, 7.165327)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.236798, 7.195978)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.314997, 7.187804)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.299125, 7.048854)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.325983, 6.942599)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.472183, 6.905818)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.636058, 6.333673)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.431023, 4.786954)));
         polylineNLBinnen.add(new ArrayList<>(List.of(53.302427, 3.534640)));
         polylineNLBinnen.add(new ArrayList<>(List.of(52.865108, 3.039539)));
         // This last vertex is close to the first but not equal to it; the polygon still closes
         // because the test loop pairs the last vertex with the first.
         polylineNLBinnen.add(new ArrayList<>(List.of(51.378122, 3.409164)));
    }

    /**
     * Returns true for a point inside the stored outline and false otherwise.
     */
    public boolean isCoordinateInsidePolyline(double x, double y) {
        return isCoordinateInsidePolyline(x, y, polylineNLBinnen);
    }

    /**
     * An empty or one-vertex list has no edge that straddles y, so the count stays 0 and the
     * result is false.
     */
    private boolean isCoordinateInsidePolyline(double x, double y, List<List<Double>> vertices) {
        int intersectCount = 0;
        // i trails j by one and starts at the last index, so the first edge checked runs from last
        // to first and every edge is visited exactly once.
        for (int j = 0, i = vertices.size() - 1; j < vertices.size(); i = j++) {
            // Keeps only edges that cross the horizontal line through y; the strict comparison on
            // both ends treats a vertex lying exactly at y as below the line, so that vertex is
            // never counted twice.
            if ((vertices.get(j).get(1) > y) != (vertices.get(i).get(1) > y)) {
                // Interpolates the first value at which the edge meets y; the divisor cannot be
                // zero because the two endpoints lie on opposite sides of y. Example: for the
                // square (0,0),(2,0),(2,2),(0,2) and the point (1,1), the edge (0,2)→(0,0) gives
                // atX 0 and the edge (2,0)→(2,2) gives atX 2.
                double atX = (vertices.get(i).get(0) - vertices.get(j).get(0)) * (y - vertices.get(j).get(1)) / (vertices.get(i).get(1) - vertices.get(j).get(1)) + vertices.get(j).get(0);
                // Counts only crossings on the larger-x side of the point, which amounts to a ray
                // cast in one direction. In the square example only atX 2 exceeds 1, so the count
                // is 1 and the point is inside.
                if (x < atX) {
                    intersectCount++;
                }
            }
        }
        return (intersectCount % 2) == 1; // odd = inside, even = outside;
    }
}
