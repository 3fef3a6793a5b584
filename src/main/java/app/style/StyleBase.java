package app.style;

import java.util.ArrayList;

/**
 * Style properties by name, kept in the order they were first set.
 */
public class StyleBase {

    private final ArrayList<ConfigProperty> properties = new ArrayList<>();

    private ConfigProperty findProperty(String name) {
        for (ConfigProperty property : properties) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    /**
     * Returns null when the property is not set.
     */
    public String getProperty(String name) {
        ConfigProperty property = findProperty(name);
        return property != null ? property.getValue() : null;
    }

    // Replaces the value of a property already set, so each name appears once
    public void setProperty(String name, String value) {
        ConfigProperty property = findProperty(name);
        if (property != null) {
            property.setValue(value);
        } else {
            properties.add(new ConfigProperty(name, value));
        }
    }

    public ArrayList<ConfigProperty> getProperties() {
        return properties;
    }
}
