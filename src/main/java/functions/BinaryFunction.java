package functions;

/**
 * A marker for functions of two values, an {@code A} and a {@code B}.
 *
 * @param <A> the type of the first value
 * @param <B> the type of the second value
 */
public interface BinaryFunction<A, B> {
}
