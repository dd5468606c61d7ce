/*
 * Gives each thread its own SimpleDateFormat for four fixed patterns, because SimpleDateFormat
 * holds mutable state and is not thread-safe; each instance is created on that thread's first
 * get() call and then reused.
 */
package app.data;

import java.text.SimpleDateFormat;

public class ThreadLocalDateFormats {

    public static ThreadLocal<SimpleDateFormat> isoDateFormat =
                ThreadLocal.withInitial(() -> createIsoDateFormat());

    public static ThreadLocal<SimpleDateFormat> colonDateTimeFormat =
                ThreadLocal.withInitial(() -> createColonDateTimeFormat());

    public static ThreadLocal<SimpleDateFormat> dateTimeFormat =
            ThreadLocal.withInitial(() -> createDateTimeFormat());

    public static ThreadLocal<SimpleDateFormat> timeFormat =
            ThreadLocal.withInitial(() -> createTimeFormat());

    /**
     * Each factory builds a new instance that uses the default locale and time zone at the moment
     * it is created.
     */
    private static SimpleDateFormat createIsoDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    private static SimpleDateFormat createColonDateTimeFormat() {
        return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    }

    private static SimpleDateFormat createDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    private static SimpleDateFormat createTimeFormat() {
        return new SimpleDateFormat("HH:mm");
    }

}
