package results;

/**
 * Where in an entry the search term was found.
 */
public enum MatchType {
    MATCHED_NONE,
    MATCHED_LEXICAL_NAME,
    MATCHED_GLOSS,
    MATCHED_EXAMPLE,
    MATCHED_OTHER
}
