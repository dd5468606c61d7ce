/*
 * Parses and formats Date values through the formatter that ThreadLocalDateFormats.isoDateFormat
 * hands to the calling thread.
 */
package app.convert;

import android.util.Log;

import app.data.ThreadLocalDateFormats;

import java.text.ParseException;
import java.util.Date;

public class DateConverter {

    public static Date parseDate(String date) {
        try {
            return ThreadLocalDateFormats.isoDateFormat.get().parse(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            Log.e("CONVERSION_ERROR", "Could not parse string to data");
        }
        // A null or unparseable string ends up here and yields the current time rather than an
        // exception.
        return new Date();
    }

    public static String formatDate(Date date) {
        return ThreadLocalDateFormats.isoDateFormat.get().format(date);
    }

}
