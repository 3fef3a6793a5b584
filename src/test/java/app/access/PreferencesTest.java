package app.access;

import static org.junit.Assert.*;

import org.junit.Test;

public class PreferencesTest {

  @Test
  public void typedReadsOfStoredText() {
    Preferences prefs = new Preferences();
    prefs.putBoolean("on", true);
    prefs.putString("caps", "TRUE");
    prefs.putInt("size", 42);
    prefs.putString("empty", "");
    assertTrue(prefs.getBoolean("on", false));
    assertFalse(prefs.getBoolean("caps", true));
    assertTrue(prefs.getBoolean("missing", true));
    assertEquals(42, prefs.getInt("size", 0));
    assertEquals(3, prefs.getInt("empty", 3));
    assertEquals("", prefs.getString("empty", "x"));
    assertEquals("x", prefs.getString("missing", "x"));
  }

  @Test(expected = NumberFormatException.class)
  public void nonNumericTextIsNotAnInt() {
    Preferences prefs = new Preferences();
    prefs.putString("size", "big");
    prefs.getInt("size", 3);
  }
}
