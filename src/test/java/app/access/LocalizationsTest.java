/*
 * Tests message lookup by key and language in Localizations and ValueSet, including the default
 * and first-value fallbacks and removal.
 */
package app.access;

import static org.junit.Assert.*;

import org.junit.Test;

public class LocalizationsTest {

  @Test
  public void messagesAreFoundByKeyAndLanguage() {
    Localizations messages = new Localizations();
    Language title = messages.addLanguage("Access_Input_Title");
    title.addValue("en", "Enter code");
    title.addValue("fr", "Entrez le code");
    title.addValue(ValueSet.DEFAULT_KEY, "Code");
    assertEquals("Entrez le code", messages.getValueOf("Access_Input_Title", "fr"));
    // Keys are matched without regard to case.
    assertEquals("Enter code", messages.getValueOf("access_input_title", "en"));
    // Given no language, the lookup returns "Enter code" rather than the default entry "Code".
    assertEquals("Enter code", messages.getValue("Access_Input_Title"));
    // getValueOf gives null for a language it does not hold, while getValueOrDefault on the table
    // falls back to the default entry.
    assertNull(messages.getValueOf("Access_Input_Title", "de"));
    assertEquals("Code", messages.findTable("Access_Input_Title").getValueOrDefault("de"));
    assertTrue(messages.hasLanguage("fr"));
    assertFalse(messages.hasLanguage("de"));
    assertNull(messages.getValueOf("Missing", "en"));
  }

  @Test
  public void valueSetFallsBackToDefaultThenFirstValue() {
    ValueSet values = new ValueSet();
    values.addEntry("en", "");
    values.addEntry("fr", "Bonjour");
    // The "en" value is empty and is passed over, so with no default entry the first non-empty
    // value, "Bonjour", is used.
    assertEquals("Bonjour", values.getValueOrDefault("de"));
    // A null key is stored as the default key, and from then on it takes precedence over the first
    // value.
    values.addEntry(null, "Hello");
    assertEquals("Hello", values.getValueOrDefault("de"));
    assertEquals("Hello", values.getValueFor(ValueSet.DEFAULT_KEY));
    // putEntry replaces the existing "fr" value instead of adding one, so the size stays 3.
    values.putEntry("fr", "Salut");
    assertEquals(3, values.size());
    assertEquals("Salut", values.getValueOrDefault("fr"));
  }

  @Test
  public void removedMessageIsNotFoundUnderAnySpelling() {
    Localizations messages = new Localizations();
    messages.addLanguage("Language_hin").addValue("en", "Hindi");
    // Removal ignores case as well, so this removes the only message and leaves the table empty.
    messages.removeLanguage("LANGUAGE_HIN");
    assertNull(messages.findLanguage("Language_hin"));
    assertTrue(messages.isEmpty());
  }
}
