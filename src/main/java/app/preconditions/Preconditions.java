package app.preconditions;

import functions.BinaryFunction;

import java.util.Objects;

public final class Preconditions {
    static final BinaryFunction<Object, Object> NO_OP = new NoOpFunction();

    /**
     * Compares two {@code int} values and behaves like {@link Integer#compare(int, int)}.
     *
     * @param a The first value.
     * @param b The second value.
     * @return The result, negative if a &lt; b, zero if a = b, or positive if a &gt; b.
     */
    public static int compareInt(int a, int b) {
        // Returns exactly -1, 0 or 1 and never subtracts, so extremes such as Integer.MIN_VALUE
        // compare correctly.
        return a < b ? -1 : a > b ? 1 : 0;
    }

    /**
     * Compares two {@code long} values and behaves like {@link Long#compare(long, long)}.
     *
     * @param a The first value.
     * @param b The second value.
     * @return The result, negative if a &lt; b, zero if a = b, or positive if a &gt; b.
     */
    public static int compareLong(long a, long b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }

    /**
     * Returns the given reference after checking that it is not null.
     *
     * @throws NullPointerException with {@code name} as its message if the reference is null.
     */
    public static <T> T checkNotNull(T reference, String name) {
        Objects.requireNonNull(reference, name);
        // Returning the same reference lets the check be used inline in an assignment.
        return reference;
    }

    public static int checkPositive(int value, String name) {
        if (value <= 0) {
            // Zero is rejected too: checkPositive(0, "count") throws with "count > 0 required but
            // it was 0".
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }

    static final class NoOpFunction implements BinaryFunction<Object, Object> {
    }
}
