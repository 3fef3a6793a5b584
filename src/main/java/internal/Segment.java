package internal;

import app.async.ExecutionContext;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One segment of a linked list of fixed-size slot arrays. Subclasses report cleaned slots through
 * onSlotCleaned; once every slot is cleaned and no pointer refers to the segment, it is removed.
 */
public abstract class Segment {
   public final long id;
   protected final Segment prev;
   private final int pointers;
   private final AtomicInteger cleaned = new AtomicInteger();

   protected Segment(long id, Segment prev, int pointers) {
      this.id = id;
      this.prev = prev;
      this.pointers = pointers;
   }

   public abstract int slotCount();

   public abstract void onCancellation(int index, Throwable cause, ExecutionContext context);

   public void onSlotCleaned() {
      this.cleaned.incrementAndGet();
   }

   public boolean isRemoved() {
      return this.cleaned.get() == this.slotCount() && this.pointers == 0;
   }
}
