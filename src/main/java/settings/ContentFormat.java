package settings;

/**
 * The form of the entry text a search runs on.
 */
public enum ContentFormat {
    PLAIN_TEXT,
    FLEX_XHTML
}
