/*
 * Inclusive step-1 range from start to end built on kotlin's IntProgression, with value equality
 * in which every empty range equals every other.
 */
package ranges;

import kotlin.ranges.IntProgression;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression {

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    public Integer getStart() { return getFirst(); }

    public Integer getEndInclusive() { return getLast(); }

    @Override
    public boolean isEmpty() {
        // For example, new IntRange(1, 0) is empty.
        return getFirst()> getLast();
    }

    @Override
    public boolean equals(Object other) {
   if (other instanceof IntRange) {
       // Empty ranges compare equal whatever their bounds, which is why hashCode gives all of them
       // -1.
       if (this.isEmpty() && ((IntRange) other).isEmpty())
           return true;
       return this.getFirst() == ((IntRange) other).getFirst() && this.getLast()== ((IntRange) other).getLast();
   }
   return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) return -1;
        // For example, 2..5 hashes to 31 * 2 + 5 = 67.
        return 31 * getFirst() + getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final Companion Companion = new Companion();

    private static final IntRange EMPTY = new IntRange(1, 0);

    public static final IntRange getEmpty() { return EMPTY; }

    /**
     * Lets callers write IntRange.Companion.getEmpty(), as they would in Kotlin.
     */
    public static final class Companion {
     private Companion(){}

     public final IntRange getEmpty(){
      return IntRange.getEmpty();
     }
    }
}
