package app.theme;

/**
 * A colour theme the user can pick. A new theme is enabled and not selected.
 */
public class Theme {

    public static final String DEFAULT_NAME = "Normal";

    private final String name;
    private boolean enabled = true;
    private boolean selected = false;

    public Theme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
