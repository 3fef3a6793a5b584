package app.concurrent;

import internal.Marker;

/**
 * Constants shared by the semaphore segments.
 */
final class SemaphoreSupport {
   private static final int SEGMENT_SIZE = 16;
   private static final Marker CANCELLED = new Marker("CANCELLED");

   private SemaphoreSupport() {
   }

   static int segmentSize() {
      return SEGMENT_SIZE;
   }

   // Written into the slot of a cancelled waiter.
   static Marker cancelledMarker() {
      return CANCELLED;
   }
}
