package app.style;

/**
 * The kind of a style in the configuration, as in its "type" attribute.
 */
public enum StyleType {

    PARAGRAPH("paragraph"),
    CHARACTER("character");

    private final String value;

    StyleType(String value) {
        this.value = value;
    }

    /**
     * Returns null for an unknown value.
     */
    public static StyleType fromValue(String value) {
        for (StyleType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
