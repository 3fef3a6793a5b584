package app.theme;

import app.builder.AppSettingsBase;
import theme.ColorScheme;
import theme.ColorSchemeList;
import util.ColorPalette;

/**
 * The built-in themes and colour schemes, and helpers to write colours into the colour table.
 */
public class ThemeUtils {

    /**
     * The built-in themes, in the column order of the colour table in ThemeColors.
     */
    private static final String[] themeNames = {"Normal", "Sepia", "Dark", "Sage", "Rose", "Charcoal"};

    /**
     * Name, palette, primary shade, link shade, accent colour and control colour. The control
     * colour draws on the primary colour, so light palettes take black.
     */
    private static final String[][] colorSchemes = {
            {"Red", "Red", "500", "900", "#000000", "#FFFFFF"},
            {"Pink", "Pink", "500", "900", "#000000", "#FFFFFF"},
            {"Purple", "Purple", "500", "900", "#000000", "#FFFFFF"},
            {"Deep Purple", "Deep Purple", "500", "900", "#000000", "#FFFFFF"},
            {"Indigo", "Indigo", "500", "900", "#000000", "#FFFFFF"},
            {"Blue", "Blue", "500", "900", "#000000", "#FFFFFF"},
            {"Light Blue", "Light Blue", "500", "900", "#000000", "#FFFFFF"},
            {"Cyan", "Cyan", "500", "900", "#000000", "#FFFFFF"},
            {"Teal", "Teal", "500", "900", "#000000", "#FFFFFF"},
            {"Green", "Green", "500", "900", "#000000", "#FFFFFF"},
            {"Light Green", "Light Green", "500", "900", "#000000", "#FFFFFF"},
            {"Lime", "Lime", "500", "900", "#000000", "#000000"},
            {"Yellow", "Yellow", "500", "900", "#000000", "#000000"},
            {"Amber", "Amber", "500", "900", "#000000", "#000000"},
            {"Orange", "Orange", "500", "900", "#000000", "#FFFFFF"},
            {"Deep Orange", "Deep Orange", "500", "900", "#000000", "#FFFFFF"},
            {"Brown", "Brown", "500", "900", "#000000", "#FFFFFF"},
            {"Grey", "Grey", "500", "900", "#000000", "#FFFFFF"},
            {"Blue Grey", "Blue Grey", "500", "900", "#000000", "#FFFFFF"},
            {"White", "Grey", "50", "900", "#000000", "#000000"}
    };

    private static ColorSchemeList schemes;

    /**
     * Adds the built-in themes the settings do not have yet, so the colour table can be written
     * for each; applying the theme again adds none twice.
     */
    public static void init(AppSettingsBase settings) {
        for (String name : themeNames) {
            if (!settings.getThemes().hasTheme(name)) {
                settings.getThemes().add(new Theme(name));
            }
        }
    }

    public static ColorSchemeList getColorSchemes() {
        if (schemes == null) {
            schemes = new ColorSchemeList();
            for (String[] row : colorSchemes) {
                schemes.add(new ColorScheme(row[0], row[1], row[2], row[3], row[4], row[5]));
            }
        }
        return schemes;
    }

    /**
     * The fallback is returned when the palette has no such shade.
     */
    public static String getPaletteColor(String palette, String shade, String fallback) {
        String color = ColorPalette.getColor(palette, shade);
        return color != null ? color : fallback;
    }

    // Sets the colour's value for one theme, adding the colour when it is not in the table
    public static void setColor(PluginRegistry registry, String colorName, String themeName, String value) {
        ResourceEntry entry = registry.getEntry(colorName);
        if (entry == null) {
            entry = registry.addColor(colorName);
        }
        entry.setValue(themeName, value);
    }

    /**
     * Dark and Charcoal have light text on a dark background.
     */
    public static boolean isDark(String themeName) {
        return "Dark".equals(themeName) || "Charcoal".equals(themeName);
    }
}
