package theme;

import java.util.ArrayList;

public class ColorSchemeList extends ArrayList<ColorScheme> {

    /**
     * Names match case-insensitively. Returns null for an unknown or null name.
     */
    public ColorScheme find(String name) {
        for (ColorScheme scheme : this) {
            if (scheme.getName().equalsIgnoreCase(name)) {
                return scheme;
            }
        }
        return null;
    }
}
