/*
 * Checks ConfigKey.lookup: names and aliases match only exactly, case and separator included, and
 * any other input, null and empty included, gives UNKNOWN instead of throwing.
 */
package app.config;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ConfigKeyTest {

    @Test
    public void lookupFindsNamesAndAliasesExactly() {
        assertEquals(ConfigKey.COLOR_MAPPING, ConfigKey.lookup("color-mapping"));
        assertEquals(ConfigKey.COLOR_MAPPING, ConfigKey.lookup("cm"));
        assertEquals(ConfigKey.SYNC_OPTIONS, ConfigKey.lookup("sync_options"));
        assertEquals(ConfigKey.UNKNOWN, ConfigKey.lookup("sync-options"));
        assertEquals(ConfigKey.UNKNOWN, ConfigKey.lookup("Color-Mapping"));
        assertEquals(ConfigKey.UNKNOWN, ConfigKey.lookup(""));
        assertEquals(ConfigKey.UNKNOWN, ConfigKey.lookup(null));
        assertFalse(ConfigKey.FEED.hasAlias());
    }
}
