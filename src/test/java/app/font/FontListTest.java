/*
 * Checks how FontList looks up fonts by family, weight and style and falls back when nothing
 * matches exactly, and how FontInfo reports its display name and normalizes its file path.
 */
package app.font;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class FontListTest {

    @Test
    public void findFontFallsBackByNameWeightThenDefault() {
        FontList fonts = new FontList();
        // An empty list gives null instead of a default.
        assertNull(fonts.findFont("Charis", "bold", ""));
        FontInfo regular = fonts.addFont("Charis");
        regular.setProperty("font-weight", "normal");
        FontInfo bold = fonts.addFont("Charis");
        bold.setProperty("font-weight", "bold");
        bold.setProperty("font-style", "normal");
        FontInfo italic = fonts.addFont("Andika");
        italic.setProperty("font-weight", "light");
        italic.setProperty("font-style", "italic");
        // Family and weight are compared without regard to case.
        assertSame(bold, fonts.findFont("charis", "BOLD", ""));
        assertSame(italic, fonts.findFont("Andika", "light", "italic"));
        // No Charis font is light and oblique, so the lookup falls back to the first font added
        // with that name.
        assertSame(regular, fonts.findFont("Charis", "light", "oblique"));
        // An unknown family falls back to a font with the wanted weight, here the light Andika.
        assertSame(italic, fonts.findFont("Gentium", "light", ""));
        assertSame(regular, fonts.findFont("Charis", "normal", null));
        // With nothing to match on, the first font added is returned.
        assertSame(regular, fonts.findFont(null, null, null));
        assertSame(italic, fonts.findByName("Andika"));
        // findByName, unlike findFont, is case-sensitive.
        assertNull(fonts.findByName("andika"));
    }

    @Test
    public void fontNamesAndFiles() {
        FontInfo font = new FontList().addFont("Open Sans");
        font.setFullName("Open Sans Bold (Latin)");
        font.setFile(" fonts\\OpenSans-B.ttf ");
        assertEquals("Open Sans", font.getDisplayName());
        // The file path is trimmed and its backslashes become forward slashes.
        assertEquals("fonts/OpenSans-B.ttf", font.getFile());
    }
}
