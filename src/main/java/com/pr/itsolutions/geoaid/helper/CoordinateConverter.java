/*
 * Converts latitude and longitude in degrees to zoned plane coordinates and back. toProjected
 * turns the latitude into an auxiliary angle and picks one of four zones by longitude. It takes
 * the offset from that zone's meridian lam0, runs a four-term trigonometric/hyperbolic series,
 * then scales by m0 and adds the zone offset fe. toLatLon undoes these steps with its own
 * constants and chooses the zone from the easting. Results come back in the mutable holders
 * ProjectedPoint and GeoPoint, and altitude is passed through unchanged.
 */
package com.pr.itsolutions.geoaid.helper;

/**
 * Class for PUWG 2000 coordinate convert.
 */
public class CoordinateConverter {
    /**
     * Create PUWG 2000 coordinate based on specified WGS84 one.
     * @param lat WGS84 latitude
     * @param lon WGS84 longitude
     * @param alt Altitude
     */
    public static ProjectedPoint toProjected(double lat, double lon, double alt) {
        double Pi = Math.PI;
        double RadLat = Pi / 180;
        double radLon = Pi / 180;
        double e = 0.081819191;

        double lat2 = lat * RadLat; //współrzędne W GS84 w radianach//
        double lon2 = lon * radLon;

        double fi;
        double w;
        double A;

        fi = (lat2) / 2 + Pi / 4;
        // Auxiliary angle 2·(atan(((1−e·sinφ)/(1+e·sinφ))^(e/2)·tan(φ/2+π/4)) − π/4); at φ = 0
        // this gives 2·(atan(1) − π/4) = 0.
        fi = 2 * (Math.atan(Math.pow(((1 - e * Math.sin(lat2)) / (1 + e * Math.sin(lat2))), (e / 2)) * Math.tan(fi)) - Pi / 4);

        double dL;
        // These defaults match the first zone and are kept only when no branch below matches,
        // which happens for a NaN lon because every comparison is then false.
        int lam0 = 15;
        double fe = 5500000;

        //Wybór strefy: południk osiowy lam0 i przesunięcie fe współrzędnej Y
        if (lon <= 16.5) {
            lam0 = 15;
            fe = 5500000;
        } else if (lon > 16.5 && lon <= 19.5) {
            // Example: lon = 17.0 gives lam0 = 18 and fe = 6500000; a boundary value such as 19.5
            // stays in the lower zone.
            lam0 = 18;
            fe = 6500000;
        } else if (lon > 19.5 && lon <= 22.5) {
            lam0 = 21;
            fe = 7500000;
        } else if (lon > 22.5) {
            lam0 = 24;
            fe = 8500000;
        }

        dL = (lon2 - Math.PI / 180 * lam0);
        A = Math.sin(fi) / (Math.cos(fi) * Math.cos(dL));
        w = Math.atan(A);
        double L = (Math.cos(fi) * Math.sin(dL) + 1) / (1 - Math.cos(fi) * Math.sin(dL));
        // ty = atanh(c) with c = cos(fi)·sin(dL), written as half the log of (1+c)/(1−c); on the
        // zone meridian dL = 0, so ty = 0.
        double ty = 0.5 * Math.log(L);

        double fi1 = w;
        double ty1 = ty;

        // Each correction term uses the unchanged fi1 and ty1, not the running g1 or h1.
        double g1 = fi1;
        g1 = g1 + (0.000837732) * Math.sin(2 * fi1) * Math.cosh(2 * ty1);
        g1 = g1 + (0.0000007608527788826) * Math.sin(4 * fi1) * Math.cosh(4 * ty1);
        g1 = g1 + (0.000000001197638019173) * Math.sin(6 * fi1) * Math.cosh(6 * ty1);
        g1 = g1 + (0.0000000000024433762425) * Math.sin(8 * fi1) * Math.cosh(8 * ty1);

        double h1 = ty1;
        h1 = h1 + (0.000837732) * Math.cos(2 * fi1) * Math.sinh(2 * ty1);
        h1 = h1 + (0.0000007608527788826) * Math.cos(4 * fi1) * Math.sinh(4 * ty1);
        h1 = h1 + (0.000000001197638019173) * Math.cos(6 * fi1) * Math.sinh(6 * ty1);
        h1 = h1 + (0.0000000000024433762425) * Math.cos(8 * fi1) * Math.sinh(8 * ty1);

        double xgk = g1 * 6367449.146;
        double ygk = h1 * 6367449.146;

        double m0 = 0.999923;
        double x2000 = xgk * m0;
        double y2000 = ygk * m0 + fe;
        // The constructor takes (northing, easting), so x2000 is stored as northing and y2000 as
        // easting.
        return new ProjectedPoint(x2000, y2000, alt);
    }

    public static class ProjectedPoint {
        public double northing;
        public double easting;
        public double altitude;

        public ProjectedPoint(double northing, double easting, double altitude) {
            this.northing = northing;
            this.easting = easting;
            this.altitude = altitude;
        }
    }

	public static class GeoPoint {
		public double latitude;
		public double longitude;
		public double altitude;

		public GeoPoint(double latitude, double longitude, double altitude) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.altitude = altitude;
		}
	}

	/**
	 * Inverse of toProjected. The easting band from 5E06 up to below 8.6E06 picks the zone, and
	 * any other value, NaN included, returns null, so callers must check. Example: e = 6.7E06
	 * gives lambdaOsiowe = 18 and y = 200000.
	 */
	public static GeoPoint toLatLon(double n, double e, double alt) {
		double o3 = Math.pow(10.0, -8.0) * 1.764656426454;
		double o4 = Math.pow(10.0, -11.0) * 5.40048218776;

		// Dividing by 0.999923 undoes the m0 scaling applied in toProjected; y gets the same
		// division after ys is removed.
		double x = n / 0.999923;

		// Wyznaczanie strefy i południka osiowego
		double lambdaOsiowe;
		double ys;
		double y;

		if (e >= 5E06 && e < 6E06) {
			lambdaOsiowe = 15.0;
			ys = 5.5E06;
			y = e - ys;
		} else if (e >= 6E06 && e < 7E06) {
			lambdaOsiowe = 18.0;
			ys = 6.5E06;
			y = e - ys;
		} else if (e >= 7E06 && e < 8E06) {
			lambdaOsiowe = 21.0;
			ys = 7.5E06;
			y = e - ys;
		} else if (e >= 8E06 && e < 8.6E06) {
			lambdaOsiowe = 24.0;
			ys = 8.5E06;
			y = e - ys;
		} else {
			return null;
		}

		// Przeliczenie współrzędnych
		double xn = x / 6.36744914577E06;
		double yn = y / 0.999923 / 6.36744914577E06;

		double xm = xn + (Math.sin(2.0 * xn) * -0.000837732168164 * Math.cosh(2.0 * yn) +
						  Math.sin(4.0 * xn) * -5.9058696e-08 * Math.cosh(4.0 * yn) +
						  Math.sin(6.0 * xn) * -1.67349e-10 * Math.cosh(6.0 * yn) +
						  Math.sin(8.0 * xn) * -2.17e-13 * Math.cosh(8.0 * yn));

		double ym = yn + (Math.cos(2.0 * xn) * -0.000837732168164 * Math.sinh(2.0 * yn) +
						  Math.cos(4.0 * xn) * -5.9058696e-08 * Math.sinh(4.0 * yn) +
						  Math.cos(6.0 * xn) * -1.67349e-10 * Math.sinh(6.0 * yn) +
						  Math.cos(8.0 * xn) * -2.17e-13 * Math.sinh(8.0 * yn));

		// dl must be computed from this intermediate fi before the asin line overwrites it.
		double fi = Math.atan(Math.exp(ym)) * 2.0 - Math.PI / 2.0;
		double dl = Math.atan(Math.tan(fi) / Math.cos(xm));
		fi = Math.asin(Math.cos(fi) * Math.sin(xm));

		fi = radiansToDegrees(Math.sin(2.0 * fi) * 0.003356551485597 + fi + Math.sin(4.0 * fi) * 6.57187314e-06 +
							  o3 * Math.sin(6.0 * fi) + o4 * Math.sin(fi * 8.0) + 8e-10);
		// dl is the radian offset from the zone meridian, so lambdaOsiowe is added after
		// conversion: a 0.3° offset in zone 18 gives 18.3.
		dl = lambdaOsiowe + radiansToDegrees(dl);

		return new GeoPoint(fi, dl, alt);
	}

	public static double radiansToDegrees(double radians) {
		return radians * 57.29577951308232;
	}
}
