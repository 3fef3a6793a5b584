package internal;

import app.async.ExecutionContext;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One segment of a linked list of fixed-size slot arrays. Subclasses report cleaned slots through
 * onSlotCleaned, which counts them.
 */
public abstract class Segment {
   public final long id;
   protected final Segment prev;
   private final AtomicInteger cleaned = new AtomicInteger();

   protected Segment(long id, Segment prev, int pointers) {
      this.id = id;
      this.prev = prev;
   }

   public abstract int slotCount();

   public abstract void onCancellation(int index, Throwable cause, ExecutionContext context);

   public void onSlotCleaned() {
      this.cleaned.incrementAndGet();
   }
}
