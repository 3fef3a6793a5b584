/*
 * Represents one fixed-size segment of a linked semaphore structure, keeping per-slot state in an
 * atomic array. Its capacity comes from SemaphoreSupport, and a cancelled slot is overwritten with
 * a shared marker before the base segment is notified.
 */
package app.concurrent;

import app.async.ExecutionContext;

import internal.Segment;

import java.util.concurrent.atomic.AtomicReferenceArray;

final class SemaphoreSegment extends Segment {
   /**
    * Sized once at construction, so its length always equals slotCount().
    */
   private final AtomicReferenceArray slots;

   public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
      super(id, prev, pointers);
      this.slots = new AtomicReferenceArray(SemaphoreSupport.segmentSize());
   }

   @Override
   public int slotCount() {
      return SemaphoreSupport.segmentSize();
   }

   // Replaces the slot with the cancellation marker and notifies the base segment.
   @Override
   public void onCancellation(int index, Throwable cause, ExecutionContext context) {
      this.getSlots().set(index, SemaphoreSupport.cancelledMarker());
      this.onSlotCleaned();
   }

   public final AtomicReferenceArray getSlots() {
      return this.slots;
   }

   @Override
   public String toString() {
      return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + ']';
   }
}
