package app.style;

import java.util.ArrayList;

/**
 * A list of styles, found by their selectors.
 */
public class ConfigRegistry extends ArrayList<ConfigItem> {

    /**
     * The first item with exactly these selectors, or null.
     */
    public ConfigItem getItem(String name) {
        for (ConfigItem item : this) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the item with the name, adding a new one when there is none.
     */
    public ConfigItem createItem(String name) {
        ConfigItem item = getItem(name);
        if (item == null) {
            item = new ConfigItem(name);
            add(item);
        }
        return item;
    }

    /**
     * Adds a style whose text holds CSS declarations, such as "color: #fff; margin: 0;".
     */
    public ConfigItem addItem(String selectors, String title, String text, String category) {
        ConfigItem item = new ConfigItem(selectors);
        item.setTitle(title);
        item.setCategory(category);
        for (String declaration : text.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon > 0) {
                item.setProperty(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
            }
        }
        add(item);
        return item;
    }

    public void removeItem(ConfigItem item) {
        remove(item);
    }

    public ConfigItem addHeading(String title) {
        ConfigItem item = new ConfigItem("");
        item.setTitle(title);
        add(item);
        return item;
    }
}
