package A;

import java.util.Iterator;

/**
 * An iterator over int values: subclasses give nextInt, and next returns it boxed.
 */
public abstract class E_2 implements Iterator<Integer> {
   public abstract int nextInt();

   @Override
   public final Integer next() {
      return nextInt();
   }
}
