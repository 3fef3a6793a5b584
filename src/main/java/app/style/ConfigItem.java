package app.style;

import app.theme.PluginRegistry;
import app.theme.ResourceEntry;
import style.RenderMode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A style: a CSS selector list with its properties. An item with no selectors is a heading.
 */
public class ConfigItem extends StyleBase {

    private static final Pattern TOKEN = Pattern.compile("[#\\w-]+");

    private final String name;
    private String title = "";
    private String category = "";
    private String description = "";
    private StyleType styleType;
    private boolean enabled = true;
    private boolean predefined = false;

    public ConfigItem(String name) {
        this.name = name;
    }

    public ConfigItem(ConfigItem item) {
        this(item.name);
        title = item.title;
        category = item.category;
        description = item.description;
        styleType = item.styleType;
        enabled = item.enabled;
        predefined = item.predefined;
        for (ConfigProperty property : item.getProperties()) {
            setProperty(property.getName(), property.getValue());
        }
    }

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStyleType(StyleType styleType) {
        this.styleType = styleType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPredefined(boolean predefined) {
        this.predefined = predefined;
    }

    /**
     * Writes the item as a CSS rule into sb, which is cleared first, and returns it. Words in a
     * value that name a colour of the table, such as PrimaryColor, become the colour's value for
     * the theme. A heading is written as a comment.
     */
    public String render(PluginRegistry colors, String themeName, RenderMode mode, StringBuilder sb) {
        sb.setLength(0);
        if (name == null || name.isEmpty()) {
            sb.append("/* ").append(title).append(" */");
            return sb.toString();
        }
        String separator = (mode == RenderMode.SINGLE_LINE) ? " " : "\n    ";
        sb.append(name).append(" {");
        for (ConfigProperty property : getProperties()) {
            sb.append(separator).append(property.getName()).append(": ")
                    .append(resolveColors(property.getValue(), colors, themeName)).append(';');
        }
        sb.append(mode == RenderMode.SINGLE_LINE ? " " : "\n").append('}');
        return sb.toString();
    }

    private String resolveColors(String value, PluginRegistry colors, String themeName) {
        Matcher matcher = TOKEN.matcher(value);
        StringBuffer result = new StringBuffer(value.length());
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(resolveColor(matcher.group(), colors, themeName)));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    // Follows a colour that names another colour; a word that is no colour stays as it is
    private String resolveColor(String word, PluginRegistry colors, String themeName) {
        String value = word;
        ResourceEntry entry = colors.getEntry(value);
        // A chain longer than the table has a cycle, so the steps are bounded by the table size.
        for (int step = 0; entry != null && step < colors.size(); step++) {
            String next = entry.getValue(themeName);
            if (next == null || next.equals(value)) {
                break;
            }
            value = next;
            entry = colors.getEntry(value);
        }
        return value;
    }
}
