/*
 * Checks that CharCounts counts code points, so that a surrogate pair counts as one character.
 */
package app.access;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class CharCountsTest {

  @Test
  public void countsBmpAndSupplementaryCharacters() throws Exception {
    CharCounts counts = new CharCounts();
    counts.indexText("a\uD834\uDD1Eba\uD834\uDD1E");
    counts.indexText(null);
    assertEquals(3, counts.size());
    assertFalse(counts.containsKey(0xD834));
    // The count field is private, so it is read by reflection.
    Field count = CharEntry.class.getDeclaredField("count");
    count.setAccessible(true);
    assertEquals(2, count.get(counts.get(0x1D11E)));
    assertEquals(2, count.get(counts.get((int) 'a')));
    assertEquals(1, count.get(counts.get((int) 'b')));
  }
}
