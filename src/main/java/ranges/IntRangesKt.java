package ranges;

import kotlin.ranges.IntProgression;

class IntRangesKt {
    /**
     * Returns a progression from this value down to the specified [to] value with the step -1.
     */
    public static IntProgression downTo(int i, int to) {
        return IntProgression.Companion.fromClosedRange(i, to, -1);
    }

    /**
     * Returns the smaller of two values.
     */
    public static int min(int i, int b) {
        // On a tie, i is returned.
        return i > b  ? b : i;

    }

    /**
     * Returns the greater of two values.
     */
    public static int max(int i, int b) {
        return i < b  ? b : i;

    }

    /**
     * Returns [value] clamped to the range [minimumValue, maximumValue].
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        // Thrown even when value already lies between the bounds; equal bounds return that bound.
        if (minimumValue > maximumValue) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum "+ maximumValue + " is less than minimum "+ minimumValue +".");
    if (value < minimumValue)
        return minimumValue;
    if(value > maximumValue)
        return maximumValue;
    return value;
    }

    /**
     * Returns the range from [i] up to but excluding [to]; empty when [to] is Integer.MIN_VALUE.
     */
    public static IntRange until(int i, int to){
        // to - 1 would wrap to Integer.MAX_VALUE here; until(0, 3) gives 0..2 and until(3, 3)
        // gives the empty 3..2.
        if (to <= Integer.MIN_VALUE)
        return IntRange.Companion.getEmpty();
        return new IntRange(i, to - 1);
    }

    /**
     * Returns a progression with the same bounds, moving by [step] in the direction of the original.
     */
    public static  IntProgression step(IntProgression iir, int step){
        kotlin.ranges.RangesKt.checkStepIsPositive(step > 0, step);
        // The direction comes from the original, so step applied to 10 downTo 1 with 3 passes -3.
        return IntProgression.Companion.fromClosedRange(iir.getFirst(), iir.getLast(), iir.getStep() > 0 ? step : -step);

    }
}
