/*
 * One test checks how a menu picks its title for a language from its title table.
 */
package app.menu;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MenuConfigTest {

    @Test
    public void titleFallsBackToDefaultThenFirstValue() {
        MenuConfig menu = new MenuConfig();
        // With no titles at all, the result is an empty string.
        assertEquals("", menu.getTitle("de"));
        menu.getTitles().putEntry("fr", "");
        menu.getTitles().putEntry("es", "Buscar");
        // An empty French entry counts as missing, and with no default entry the Spanish value is
        // used.
        assertEquals("Buscar", menu.getTitle("fr"));
        menu.getTitles().putEntry("default", "Search");
        assertEquals("Search", menu.getTitle("de"));
        assertEquals("Buscar", menu.getTitle("es"));
    }
}
