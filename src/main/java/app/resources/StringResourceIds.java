/*
 * Holds three fixed int ids; the second and third are consecutive numbers.
 */
package app.resources;

/**
 * String resource ids.
 */
public final class StringResourceIds {
    public static final int firstStringId = 2131886521;
    public static final int secondStringId = 2131886533;
    public static final int thirdStringId = 2131886534;
}
