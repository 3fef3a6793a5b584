package app.settings;

/**
 * How homonym numbers are shown; the value is the one stored under "format-homonym-number".
 */
public enum HomonymNumberFormat {

    SUBSCRIPT("subscript");

    private final String value;

    HomonymNumberFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for an unknown or null value.
     */
    public static HomonymNumberFormat fromValue(String value) {
        for (HomonymNumberFormat format : values()) {
            if (format.value.equals(value)) {
                return format;
            }
        }
        return null;
    }
}
