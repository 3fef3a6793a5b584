package app.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * One colour of the colour table, with a value per theme name.
 */
public class ResourceEntry {

    private final String name;
    private final List<ColorRef> references = new ArrayList<>();
    private boolean builtIn;

    public ResourceEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private ColorRef findReference(String themeName) {
        for (ColorRef ref : references) {
            if (ref.getThemeName().equals(themeName)) {
                return ref;
            }
        }
        return null;
    }

    /**
     * Returns null when the colour has no value for the theme.
     */
    public String getValue(String themeName) {
        ColorRef ref = findReference(themeName);
        return ref != null ? ref.getColorName() : null;
    }

    // Replaces the value for the theme, or adds one
    public void setValue(String themeName, String value) {
        ColorRef ref = findReference(themeName);
        if (ref != null) {
            ref.setColorName(value);
        } else {
            references.add(new ColorRef(themeName, value));
        }
    }

    public List<ColorRef> getReferences() {
        return references;
    }

    // Takes over every theme value of the other colour
    public void copyFrom(ResourceEntry other) {
        for (ColorRef ref : other.getReferences()) {
            setValue(ref.getThemeName(), ref.getColorName());
        }
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }
}
