package com.pr.itsolutions.geoaid.helper;

/**
 * Helpers for writing coordinates as degree, minute and second rationals plus hemisphere letters.
 */
public class CoordinateFormatter {

    // Converts decimal degrees to DMS format string: degrees/1,minutes/1,seconds*1000/1000
    public static final String formatDms(double decValue) {
        StringBuilder sb = new StringBuilder(20);
        double absDec = Math.abs(decValue);

        int degrees = (int) absDec;
        double minutes = absDec * 60 - degrees * 60;
        int wholeMinutes = (int) minutes;
        double seconds = minutes * 60 - wholeMinutes * 60;
        int secsValue = (int) (seconds * 1000);

        sb.setLength(0);

        sb.append(degrees).append("/1,").append(wholeMinutes).append("/1,").append(secsValue).append("/1000");

        return sb.toString();
    }

    // Latitude reference value, N or S
    public static String latitudeRef(double latitude) {
        return latitude < 0 ? "S" : "N";
    }

    // Longitude reference value, W or E
    public static String longitudeRef(double longitude) {
        return longitude < 0 ? "W" : "E";
    }
}
