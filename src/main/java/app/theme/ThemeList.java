package app.theme;

import java.util.ArrayList;

public class ThemeList extends ArrayList<Theme> {

    /**
     * Names match case-insensitively, as in AppSettingsBase.selectThemeByName. Returns null when
     * no theme has the name.
     */
    public Theme findTheme(String name) {
        for (Theme theme : this) {
            if (theme.getName().equalsIgnoreCase(name)) {
                return theme;
            }
        }
        return null;
    }

    public boolean hasTheme(String name) {
        return findTheme(name) != null;
    }
}
