/*
 * Checks IntRangeIterator over rising and falling ranges, a step that points away from the end, an
 * end the step skips past, and nextInt after the last value.
 */
package range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.NoSuchElementException;
import org.junit.Test;

public class IntRangeIteratorTest {
    private static String values(IntRangeIterator it) {
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            sb.append(it.nextInt()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void upDownAndUnreachableEnd() {
        assertEquals("1 2 3 4 ", values(new IntRangeIterator(1, 4, 1)));
        assertEquals("5 3 1 ", values(new IntRangeIterator(5, 1, -2)));
        // Step 3 runs away from end 1, so no value is given, not even the start.
        assertEquals("", values(new IntRangeIterator(5, 1, 3)));
        IntRangeIterator it = new IntRangeIterator(1, 10, 2);
        assertEquals("1 3 5 7 9 ", values(it));
        // From 10 by -3 the values stop at 1, since -2 is past the end 0.
        assertEquals("10 7 4 1 ", values(new IntRangeIterator(10, 0, -3)));
        try {
            it.nextInt();
            assertFalse(true);
        } catch (NoSuchElementException expected) {
        }
    }
}
