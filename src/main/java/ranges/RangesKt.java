/*
 * Public entry point that forwards each range helper unchanged to the package-private IntRangesKt.
 */
package ranges;

import kotlin.ranges.IntProgression;

public final class RangesKt extends IntRangesKt {
    public static int max(int i, int b) {
        return IntRangesKt.max(i, b);
    }

    public static int min(int i, int b) {
        return IntRangesKt.min(i, b);
    }

    /**
     * Throws IllegalArgumentException when minimumValue exceeds maximumValue.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return IntRangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /**
     * Returns a progression from this value down to the specified [to] value with the step -1.
     */
    public static IntProgression downTo(int i, int to) {
        return IntRangesKt.downTo(i, to);
    }

    /**
     * Keeps the bounds and the original direction. A step of zero or less is rejected.
     */
    public static IntProgression step(IntProgression ir, int step) {
        return IntRangesKt.step(ir, step);
    }

    /**
     * Excludes to, so until(1, 4) gives 1..3. A to of Integer.MIN_VALUE gives the empty range.
     */
    public static IntRange until(int i, int to) {
        return IntRangesKt.until(i, to);
    }
}
