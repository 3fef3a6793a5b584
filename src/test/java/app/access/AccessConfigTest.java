/*
 * Tests that AccessConfig keeps its style registry in step with the access mode, and that its code
 * settings have defaults and read the stored text values.
 */
package app.access;

import static org.junit.Assert.*;

import org.junit.Test;

public class AccessConfigTest {

  /**
   * Counts entries by iterating the registry, because the test relies only on it being iterable.
   */
  private static int count(AccessConfig config) {
    int n = 0;
    for (Object item : config.getRegistry()) {
      n++;
    }
    return n;
  }

  @Test
  public void eachAccessModeSyncsItsStyleRules() {
    AccessConfig config = new AccessConfig();
    assertFalse(config.requiresAccessCode());
    assertEquals(0, count(config));

    config.setAccessMode(UnlockMethod.CODE_REQUIRED);
    assertTrue(config.requiresAccessCode());
    // CODE_REQUIRED has 30 rules. Switching to REGISTER leaves 25: a rule both modes share is kept
    // as the same object, and rules only the other mode's pages use, such as body.user-access, are
    // dropped.
    assertEquals(30, count(config));
    Object kept = config.getRegistry().getItem("body.user-add");
    assertNull(config.getRegistry().getItem("#skip-button"));

    config.setAccessMode(UnlockMethod.REGISTER);
    assertFalse(config.requiresAccessCode());
    assertEquals(25, count(config));
    assertSame(kept, config.getRegistry().getItem("body.user-add"));
    assertNull(config.getRegistry().getItem("body.user-access"));

    config.setAccessMode(UnlockMethod.RESTRICTED_DEVICES);
    assertTrue(config.requiresAccessCode());
    // RESTRICTED_DEVICES needs an access code but has no style rules.
    assertEquals(0, count(config));
  }

  @Test
  public void codeSettingsHaveDefaultsAndReadStoredText() {
    AccessConfig config = new AccessConfig();
    SettingsStore settings = config.getSettings();
    // Defaults before any setting is stored: code length 8, algorithm "D", an empty calc code,
    // relock on, app-specific database.
    assertEquals(8, config.getAccessCodeLength());
    assertEquals("D", settings.getValue("access-code-algorithm"));
    assertEquals("", config.getCalcCode());
    assertTrue(config.isRelockOnBackground());
    assertEquals(UsersDatabaseLocation.APP_SPECIFIC, config.getUsersDatabaseLocation());

    settings.setValue("access-code-length", "6");
    settings.setValue("calc-code", "1234");
    settings.setValue("game-access-sequence", "UUDD");
    settings.setValue("relock-on-background", "false");
    settings.setValue("users-database-path", "top-level");
    // Stored text is converted on each read: "6" becomes int 6, "false" becomes boolean false,
    // "top-level" becomes TOP_LEVEL.
    assertEquals(6, config.getAccessCodeLength());
    assertEquals("1234", config.getCalcCode());
    assertEquals("UUDD", config.getGameAccessSequence());
    assertFalse(config.isRelockOnBackground());
    assertEquals(UsersDatabaseLocation.TOP_LEVEL, config.getUsersDatabaseLocation());
    // A path value that is not recognised falls back to APP_SPECIFIC.
    settings.setValue("users-database-path", "elsewhere");
    assertEquals(UsersDatabaseLocation.APP_SPECIFIC, config.getUsersDatabaseLocation());
  }
}
