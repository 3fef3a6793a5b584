package app.theme;

import java.util.ArrayList;

/**
 * The colour table: colours by name, each with a value per theme.
 */
public class PluginRegistry extends ArrayList<ResourceEntry> {

    private final String name;

    public PluginRegistry(String name) {
        this.name = name;
    }

    /**
     * Colour names are case-sensitive. Returns null when there is no such colour.
     */
    public ResourceEntry getEntry(String colorName) {
        for (ResourceEntry entry : this) {
            if (entry.getName().equals(colorName)) {
                return entry;
            }
        }
        return null;
    }

    public ResourceEntry addColor(String colorName) {
        ResourceEntry entry = new ResourceEntry(colorName);
        add(entry);
        return entry;
    }
}
