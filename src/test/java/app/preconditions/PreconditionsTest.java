/*
 * Checks Preconditions' int and long comparisons at the limits of each type. It also checks that
 * checkNotNull and checkPositive either return their argument or throw with exactly the expected
 * message.
 */
package app.preconditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PreconditionsTest {

    @Test
    public void comparesAndPassesValidValues() {
        // MIN_VALUE - 1 would overflow to a positive int, so a compare that subtracts would give
        // the wrong sign here.
        assertEquals(-1, Preconditions.compareInt(Integer.MIN_VALUE, 1));
        assertEquals(1, Preconditions.compareInt(Integer.MAX_VALUE, -1));
        assertEquals(0, Preconditions.compareInt(7, 7));
        assertEquals(-1, Preconditions.compareLong(Long.MIN_VALUE, Long.MAX_VALUE));
        assertEquals(1, Preconditions.compareLong(Long.MAX_VALUE, Long.MIN_VALUE));
        assertEquals(0, Preconditions.compareLong(5L, 5L));
        String name = "tour";
        // assertSame requires the very reference that was passed in to come back.
        assertSame(name, Preconditions.checkNotNull(name, "name"));
        assertEquals(3, Preconditions.checkPositive(3, "count"));
    }

    @Test
    public void rejectsNullAndNonPositive() {
        try {
            Preconditions.checkNotNull(null, "name is null");
            fail();
        } catch (NullPointerException e) {
            assertEquals("name is null", e.getMessage());
        }
        // Zero fails as well as negative values, and the message ends with the rejected value, for
        // example "count > 0 required but it was -2".
        for (int value : new int[] {0, -2}) {
            try {
                Preconditions.checkPositive(value, "count");
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("count > 0 required but it was " + value, e.getMessage());
            }
        }
    }
}
