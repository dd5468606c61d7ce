/*
 * Tests CoordinateConverter in both directions. Points in four zones, sent to PL-2000 and back,
 * must return within 1e-6 degrees with their altitude unchanged. Warsaw must land within a metre
 * of its grid values, and an easting outside the Polish zones must give null.
 */
package com.pr.itsolutions.geoaid.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** GPS fill-in (WGS84 → PL-2000) and the map (PL-2000 → WGS84) are the two directions of one grid. */
public class CoordinateConverterTest {

    @Test
    public void knownPointsRoundTripInEveryZone() {
        double[][] points = {{50.06, 15.9}, {54.35, 18.65}, {52.2297, 21.0122}, {50.2, 23.1}};
        // The prefixes pair with the points by index, from 15.9° east in zone 5 to 23.1° east in
        // zone 8.
        int[] zonePrefix = {5, 6, 7, 8};
        for (int i = 0; i < points.length; i++) {
            CoordinateConverter.ProjectedPoint p = CoordinateConverter.toProjected(points[i][0], points[i][1], 100);
            // the zone-prefixed coordinate is the easting, the meridian distance the northing
            assertEquals(zonePrefix[i], (int) (p.easting / 1_000_000));
            CoordinateConverter.GeoPoint back = CoordinateConverter.toLatLon(p.northing, p.easting, p.altitude);
            assertEquals(points[i][0], back.latitude, 1e-6);
            assertEquals(points[i][1], back.longitude, 1e-6);
            // The altitude is passed through unchanged, hence the zero tolerance.
            assertEquals(100, back.altitude, 0);
        }
    }

    @Test
    public void warsawMatchesThePl2000Grid() {
        CoordinateConverter.ProjectedPoint p = CoordinateConverter.toProjected(52.2297, 21.0122, 0);
        assertEquals(5_788_456.5, p.northing, 1.0);
        assertEquals(7_500_833.5, p.easting, 1.0);
    }

    @Test
    public void gridValueOutsidePolishZonesGivesNoPoint() {
        // An easting of 4_500_000 has prefix 4, outside zones 5–8, so no point comes back.
        assertNull(CoordinateConverter.toLatLon(5_788_456, 4_500_000, 0));
    }
}
