/*
 * Unit tests of a new AppConfig check its defaults, colour registry, text-size limits and bundled
 * strings. They also check how ThemeColors.applyTheme takes the app title as a colour scheme name
 * and rewrites registry entries. A colour entry maps a theme name such as Normal, Dark or Sepia
 * either to a hex value or to the name of another entry.
 */
package app.settings;

import app.theme.PluginRegistry;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppConfigTest {

    @Test
    public void newConfigCarriesDefaultsColoursSizeAndStrings() {
        AppConfig config = new AppConfig();
        assertEquals(HomonymNumberFormat.SUBSCRIPT, config.getHomonymFormat());
        assertEquals("stream", config.getSettings().getValue("audio-access-method"));
        assertEquals(6, config.getThemes().size());
        config.addTheme("Mint", false);
        // A theme added with false is not enabled, so the enabled count stays at 6.
        assertEquals(6, config.getEnabledThemes().size());
        PluginRegistry colors = config.getRegistry();
        assertEquals("#F4E8D0", colors.getEntry("BackgroundColor").getValue("Sepia"));
        assertEquals("#3A3A3A", colors.getEntry("BackgroundColor").getValue("Charcoal"));
        assertEquals("#000000", config.getTextColor());
        // A colour naming another colour, which names a third, resolves to the last one's value.
        colors.getEntry("TextColor").setValue("Normal", "ActionBarColor");
        assertEquals("#3F51B5", config.getTextColor());
        // The default size is 18; setCurrentSize clamps into 10 to 60, so 5 becomes 10 and 99
        // becomes 60.
        assertEquals(18, config.getCurrentSize());
        config.setCurrentSize(5);
        assertEquals(10, config.getCurrentSize());
        config.setCurrentSize(99);
        assertEquals(60, config.getCurrentSize());
        // Bundled strings are read either per language from a table or as a single value, such as
        // a format pattern with a grouped number.
        assertEquals("Submit", config.getFileSettings().findTable("Button_Submit").getValueFor("en"));
        assertEquals("Found: %,d", config.getFileSettings().getValue("Search_Number_Found"));
    }

    @Test
    public void colourSchemeOverridesNormalAndDarkOnly() {
        AppConfig config = new AppConfig();
        PluginRegistry colors = config.getRegistry();
        config.setAppTitle("Teal");
        // Teal sets the Normal values of the primary, dark, tab and link colours, and also the
        // Dark link colour.
        ThemeColors.applyTheme(config);
        assertEquals(6, config.getThemes().size());
        assertEquals("#009688", colors.getEntry("PrimaryColor").getValue("Normal"));
        assertEquals("#00796B", colors.getEntry("PrimaryDarkColor").getValue("Normal"));
        assertEquals("#B2DFDB", colors.getEntry("TabBackgroundColor").getValue("Normal"));
        assertEquals("#004D40", colors.getEntry("LinkColor").getValue("Normal"));
        assertEquals("#B2DFDB", colors.getEntry("LinkColor").getValue("Dark"));
        // Sepia keeps its own primary colour, and DialogButtonColor still names PrimaryColor
        // rather than holding a hex value.
        assertEquals("#4E342E", colors.getEntry("PrimaryColor").getValue("Sepia"));
        assertEquals("PrimaryColor", colors.getEntry("DialogButtonColor").getValue("Normal"));
        // Amber buttons take the control colour; an unknown scheme changes nothing.
        config.setAppTitle("Amber");
        ThemeColors.applyTheme(config);
        assertEquals("ControlColor", colors.getEntry("DialogButtonColor").getValue("Normal"));
        assertEquals("#000000", colors.getEntry("ControlColor").getValue("Normal"));
        config.setAppTitle("Nope");
        ThemeColors.applyTheme(config);
        // After Nope, PrimaryColor is #3F51B5 rather than Teal's #009688, so Teal's colours do not
        // carry over.
        assertEquals("#3F51B5", colors.getEntry("PrimaryColor").getValue("Normal"));
    }
}
