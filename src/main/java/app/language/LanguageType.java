package app.language;

/**
 * The roles a writing system can have; getCode is the word used for it in the configuration.
 */
public enum LanguageType {

    VERNACULAR("vernacular"),
    GLOSS("gloss"),
    INTERFACE("interface");

    private final String code;

    LanguageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
