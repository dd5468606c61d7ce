package com.pr.itsolutions.geoaid.helper;

public class CoordinateConverter2 {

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

	public static GeoPoint toLatLon(double n, double e, double alt) {
		double o3 = Math.pow(10.0, -8.0) * 1.764656426454;
		double o4 = Math.pow(10.0, -11.0) * 5.40048218776;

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

		double fi = Math.atan(Math.exp(ym)) * 2.0 - Math.PI / 2.0;
		double dl = Math.atan(Math.tan(fi) / Math.cos(xm));
		fi = Math.asin(Math.cos(fi) * Math.sin(xm));

		fi = radiansToDegrees(Math.sin(2.0 * fi) * 0.003356551485597 + fi + Math.sin(4.0 * fi) * 6.57187314e-06 +
							  o3 * Math.sin(6.0 * fi) + o4 * Math.sin(fi * 8.0) + 8e-10);
		dl = lambdaOsiowe + radiansToDegrees(dl);

		return new GeoPoint(fi, dl, alt);
	}

	public static double radiansToDegrees(double radians) {
		return radians * 57.29577951308232;
	}
}
