/*
 * Checks ProductCodeList lookup by code, by display name and by percent-encoded text.
 */
package app.access;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProductCodeListTest {

  @Test
  public void findsEntryByCodeNameOrEncodedText() {
    ProductCodeList list = new ProductCodeList();
    // A null entry can be added, and the lookups below still work.
    list.addEntry(null);
    ProductCode nt = list.addEntry("ENGESVN2DA");
    ProductCode gospel = list.addEntry("X1");
    gospel.setDisplayOrCode("\u00c9vangile de Jean", true);
    assertSame(nt, list.findEntry("engesvn2da"));
    // The query is percent-decoded and compared without regard to case or Unicode composition, so
    // "E" plus a combining acute matches the precomposed "É".
    assertSame(gospel, list.findEntry("E\u0301vangile%20de%20jean"));
    assertSame(gospel, list.findEntry("x1"));
    assertNull(list.findEntry("Jean"));
    assertFalse(list.containsEntry(""));
    // "50%" is not a valid escape, yet the code is still found as written.
    ProductCode half = list.addEntry("50%");
    assertSame(half, list.findEntry("50%"));
  }
}
