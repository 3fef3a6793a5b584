/*
 * Checks the lock made by LockFactory: ownership tied to the token passed to tryLock, the locked
 * or unlocked start chosen at creation, and how a SemaphoreSegment records a cancelled slot.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LockFactoryTest {
    @Test
    public void takenRefusedReleased() {
        LockCallback lock = LockFactory.createLock(false);
        assertEquals(Boolean.TRUE, lock.tryLock("a", null));
        assertEquals(Boolean.FALSE, lock.tryLock("b", null));
        try {
            lock.release("b");
            // Reached only if release did not throw; a release by a token that does not hold the
            // lock must fail with IllegalStateException.
            assertFalse(true);
        } catch (IllegalStateException expected) {
        }
        lock.release("a");
        assertEquals(Boolean.TRUE, lock.tryLock("b", null));
    }

    @Test
    public void initialState() {
        assertEquals(Boolean.FALSE, LockFactory.createLock(true).tryLock("a", null));
        // createLock(true) starts taken, while the three-argument form given 1 is expected to
        // grant the first tryLock.
        assertEquals(Boolean.TRUE, LockFactory.createLock(true, 1, null).tryLock("a", null));
        try {
            LockFactory.createLock(false).release(null);
            assertFalse(true);
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void cancellationMarksSlot() {
        SemaphoreSegment segment = new SemaphoreSegment(0, null, 0);
        segment.onCancellation(3, null, null);
        // Cancelling index 3 stores the shared cancelled marker there and leaves the other slots
        // empty.
        assertSame(SemaphoreSupport.cancelledMarker(), segment.getSlots().get(3));
        assertEquals(null, segment.getSlots().get(2));
    }
}
