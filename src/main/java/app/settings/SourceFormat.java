package app.settings;

/**
 * The format of the dictionary source the app is built from.
 */
public enum SourceFormat {

    LIFT("lift");

    private final String value;

    SourceFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
