/*
 * Fills a settings object's color registry and then tints it from a color scheme chosen by the app
 * title. applyTheme first writes the whole color table: for each row it gets or creates the
 * registry entry, then stores for each of the settings' themes the cell from the column that
 * themeIndex picks. If a scheme matches, it derives colors from the scheme's palette and
 * overwrites a few Normal-theme entries and the Dark link color. Otherwise the table values stand.
 */
package app.settings;

import app.builder.AppSettingsBase;
import theme.ColorScheme;
import app.theme.PluginRegistry;
import app.theme.ResourceEntry;
import app.theme.Theme;
import app.theme.ThemeUtils;
import util.ColorPalette;
import app.util.StringUtils;

import java.util.ArrayList;

public abstract class ThemeColors extends ThemeUtils {

    /**
     * Column 0 is the color name, and columns 1 to 6 hold its value for Normal, Sepia, Dark, Sage,
     * Rose and Charcoal, as themeIndex maps them. Some cells name another row, such as
     * PrimaryColor or ControlColor, instead of giving a color value. Every row needs all seven
     * cells, because themeIndex can return 6.
     */
    private static final String[][] themeColors = {
            {"PrimaryColor", "#3F51B5", "#4E342E", "#181818", "#4F7F5A", "#A45A6A", "#555555"},
            {"PrimaryDarkColor", "#303F9F", "#3E2723", "#121212", "#3D6647", "#7F3D4B", "#454545"},
            {"AccentColor", "#000000", "#3E2723", "#121212", "#2F5D3C", "#7F3D4B", "#454545"},
            {"ControlColor", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"},
            {"ActionBarColor", "PrimaryColor", "PrimaryColor", "PrimaryColor", "PrimaryColor", "PrimaryColor", "PrimaryColor"},
            {"ActionBarIconColor", "ControlColor", "ControlColor", "ControlColor", "#FFFFFF", "#FFFFFF", "#FFFFFF"},
            {"TextColor", "#000000", "#5a4129", "#e0e0e0", "#24382A", "#4A2430", "#EEEEEE"},
            {"BackgroundColor", "#f0f0f0", "#F4E8D0", "#000000", "#FAFDF8", "#FFF5F7", "#3A3A3A"},
            {"TitleBackgroundColor", "#c5cae9", "#e9d8ba", "#303030", "#E4F0DF", "#F7E0E6", "#454545"},
            {"TabBackgroundColor", "#c5cae9", "#e9d8ba", "#303030", "#E4F0DF", "#F7E0E6", "#454545"},
            {"TabTextColor", "#000000", "#5a4129", "#e0e0e0", "#24382A", "#4A2430", "#EEEEEE"},
            {"DialogBackgroundColor", "#f0f0f0", "#e9d8ba", "#202020", "#E4F0DF", "#F7E0E6", "#454545"},
            {"PopupBackgroundColor", "#e6e6e6", "#e9d8ba", "#101010", "#E4F0DF", "#F7E0E6", "#454545"},
            {"DialogButtonColor", "PrimaryColor", "PrimaryColor", "#e0e0e0", "#4F7F5A", "#A45A6A", "#D0D0D0"},
            {"TextHighlightColor", "#d9d9d9", "", "#404040", "#D7E8CF", "#F1D4DC", "#606060"},
            {"LinkColor", "#000080", "#513a24", "cyan", "#24382A", "#4A2430", "#EEEEEE"},
            {"ShareButtonColor", "PrimaryColor", "PrimaryColor", "PrimaryColor", "#4F7F5A", "#A45A6A", "#555555"},
            {"ShareButtonTextColor", "ControlColor", "ControlColor", "ControlColor", "#FFFFFF", "#FFFFFF", "#FFFFFF"},
            {"DrawerBackgroundColor", "#FFFFFF", "#e9d8ba", "#101010", "#E4F0DF", "#F7E0E6", "#454545"},
            {"DrawerItemTextColor", "#212121", "#212121", "#D0D0D0", "#24382A", "#4A2430", "#EEEEEE"},
            {"DrawerItemIconColor", "#757575", "#757575", "#C0C0C0", "#5C6F60", "#7D6570", "#D0D0D0"},
            {"TextColor1", "#000080", "#000080", "#00FFFF", "#24382A", "#4A2430", "#EEEEEE"},
            {"TextColor2", "#800000", "#800000", "#800000", "#24382A", "#4A2430", "#EEEEEE"},
            {"TextColor3", "#008000", "#008000", "#008000", "#24382A", "#4A2430", "#EEEEEE"},
            {"TextColor4", "#800080", "#800080", "#800080", "#24382A", "#4A2430", "#EEEEEE"},
            {"TextColor5", "#0000FF", "#0000FF", "#FFFFFF", "#24382A", "#4A2430", "#EEEEEE"},
            {"TextColor6", "#FF0000", "#FF0000", "#FFFFFF", "#24382A", "#4A2430", "#EEEEEE"},
            {"TextColor7", "#0000FF", "#0000FF", "#FFFFFF", "#24382A", "#4A2430", "#EEEEEE"},
            {"TextColor8", "#0000FF", "#0000FF", "#FFFFFF", "#24382A", "#4A2430", "#EEEEEE"},
            {"SearchTextColor", "#000000", "#000000", "#e0e0e0", "#24382A", "#4A2430", "#EEEEEE"},
            {"SearchButtonColor", "#505050", "#505050", "#505050", "#4F7F5A", "#A45A6A", "#D0D0D0"},
            {"SearchButtonTextColor", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"},
            {"SearchProgressButtonColor", "#a0a0a0", "#a0a0a0", "#a0a0a0", "#4F7F5A", "#A45A6A", "#D0D0D0"},
            {"SearchProgressButtonTextColor", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"},
            {"SettingsTitleColor", "#000000", "#000000", "#e0e0e0", "#24382A", "#4A2430", "#EEEEEE"},
            {"SettingsSummaryColor", "#606060", "#606060", "#b0b0b0", "#24382A", "#4A2430", "#EEEEEE"},
            {"SettingsSeparatorColor", "#e0e0e0", "#c9c2c0", "#404040", "#D7E8CF", "#F1D4DC", "#606060"}
    };

    public static void applyTheme(AppSettingsBase settings) {

        ThemeUtils.init(settings);

        PluginRegistry registry = settings.getRegistry();

        // The table has to be written before the scheme overrides below, or its Normal column
        // would replace the colors derived from the scheme.
        applyColorTable(settings, themeColors);

        String appTitle = settings.getAppTitle();

        // The scheme is looked up by the app title, not by a theme name; when there is no match
        // the method returns and every color keeps its table value.
        ColorScheme scheme = getColorSchemes().find(appTitle);

        if (scheme == null) {
            return;
        }

        String schemeName = scheme.getName();
        String palette = scheme.getPalette();
        String primary = ColorPalette.getColor(palette, scheme.getShade());
        int shade = StringUtils.parseInt(scheme.getShade());
        // The darker primary is 200 shade steps above the scheme's shade when that shade is below
        // 1000, and 100 steps above otherwise: 500 gives "700", 900 gives "1100", and 1000 also
        // gives "1100".
        int darkerStep = shade < 1000 ? 200 : 100;

        // White and Amber schemes get ControlColor for the Normal dialog buttons below; every
        // other scheme gets PrimaryColor.
        boolean isWhiteOrAmber = schemeName.equals("White") || schemeName.equals("Amber");

        String linkColor = ThemeUtils.getPaletteColor(palette, scheme.getLinkShade(), "#000000");
        String primaryDark = ThemeUtils.getPaletteColor(palette, Integer.toString(shade + darkerStep), "#000000");
        // Palette shade 100 serves as the Normal title and tab backgrounds and also as the Dark
        // link color.
        String backgroundDefault = ThemeUtils.getPaletteColor(palette, "100", "#e0e0e0");

        // Colors in light theme
        ThemeUtils.setColor(registry, "PrimaryColor", "Normal", primary);
        // These overrides touch only the Normal column, so the other themes keep their table
        // values for the same entries.
        ThemeUtils.setColor(registry, "PrimaryDarkColor", "Normal", primaryDark);
        ThemeUtils.setColor(registry, "AccentColor", "Normal", scheme.getAccentColor());
        ThemeUtils.setColor(registry, "ControlColor", "Normal", scheme.getControlColor());
        ThemeUtils.setColor(registry, "TitleBackgroundColor", "Normal", backgroundDefault);
        ThemeUtils.setColor(registry, "TabBackgroundColor", "Normal", backgroundDefault);
        ThemeUtils.setColor(registry, "LinkColor", "Normal", linkColor);

        // Colors in dark theme
        ThemeUtils.setColor(registry, "LinkColor", "Dark", backgroundDefault);

        // Theme specific colors
        ThemeUtils.setColor(registry, "DialogButtonColor", "Normal", isWhiteOrAmber ? "ControlColor" : "PrimaryColor");
    }

    /**
     * Reuses an entry when getEntry finds one and adds a color entry only otherwise, so a second
     * run rewrites values without adding entries; each entry is marked built in after all of its
     * themes are set.
     */
    private static void applyColorTable(AppSettingsBase settings, String[][] colorTable) {
        for (String[] row : colorTable) {
            String colorName = row[0];
            ResourceEntry entry = settings.getRegistry().getEntry(colorName);
            if (entry == null) {
                entry = settings.getRegistry().addColor(colorName);
            }
            // The themes come from the settings object, so a theme whose name themeIndex does not
            // recognise still gets a value, taken from the Normal column.
            ArrayList list = settings.getThemes();
            int size = list.size();
            int position = 0;
            while (position < size) {
                Theme theme = (Theme) list.get(position);
                position = position + 1;
                String themeName = theme.getName();
                // For a theme named "Sage", themeIndex returns 4, so the PrimaryColor row stores
                // "#4F7F5A" for it.
                int index = themeIndex(themeName);
                String color = row[index];
                entry.setValue(theme.getName(), color);
            }
            entry.setBuiltIn(true);
        }
    }

    // Column of the color table that holds the values for the given theme
    private static int themeIndex(String theme) {
        // A null name counts as Normal and gets column 1. Each case matches on hashCode() and then
        // confirms with equals, so a different name with the same hash, or any name with no case,
        // also falls back to column 1.
        String themeName = theme != null ? theme : "Normal";
        switch (themeName.hashCode()) {
            case 1500645901:
                if (themeName.equals("Charcoal")) {
                    return 6;
                }
                return 1;
            case -1955878649:
                if (themeName.equals("Normal")) {
                    return 1;
                }
                return 1;
            case 2122646:
                if (themeName.equals("Dark")) {
                    return 3;
                }
                return 1;
            case 2553199:
                if (themeName.equals("Rose")) {
                    return 5;
                }
                return 1;
            case 2569164:
                if (themeName.equals("Sage")) {
                    return 4;
                }
                return 1;
            case 79772118:
                if (themeName.equals("Sepia")) {
                    return 2;
                }
                return 1;
            default:
                return 1;
        }
    }
}
