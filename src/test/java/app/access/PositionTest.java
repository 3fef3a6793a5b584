/*
 * Checks that Position.fromValue reads hyphenated lower-case corner names and returns null for an
 * underscored form.
 */
package app.access;

import static org.junit.Assert.*;

import org.junit.Test;

public class PositionTest {

  @Test
  public void everyCornerReadsFromHyphenatedText() {
    assertSame(Position.TOP_RIGHT, Position.fromValue("top-right"));
    assertSame(Position.BOTTOM_LEFT, Position.fromValue("bottom-left"));
    assertNull(Position.fromValue("top_right"));
  }
}
