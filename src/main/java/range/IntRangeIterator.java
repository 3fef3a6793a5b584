package range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {

   private final int end;
   private final int step;

   private boolean active;
   private int current;

   /**
    * Both ends are inclusive, and the sign of step sets the direction. A range that cannot start,
    * such as 5 to 1 with step 1, is exhausted at once.
    */
   public IntRangeIterator(int start, int end, int step) {
      this.step = step;
      active = step > 0 ? (start <= end) : (start >= end);
      // The last value is the one the step reaches inside the range: 1 to 10 by 2 ends at 9.
      this.end = active ? (int) (end - ((long) end - start) % step) : end;
      current = (!active) ? end : start;
   }

   @Override
   public boolean hasNext() {
      return active;
   }

   @Override
   public int nextInt() {
      var value = current;
      // The last value is returned once, then the iterator is exhausted
      if (value == end) {
         if (!active) {
            throw new NoSuchElementException();
         }
         active = false;
      }
      else {
         current += step;
      }

      return value;
   }

}
