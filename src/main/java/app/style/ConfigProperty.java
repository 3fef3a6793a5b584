package app.style;

/**
 * One declaration of a style: a property name and its value.
 */
public class ConfigProperty {

    private final String name;
    private String value;

    public ConfigProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
