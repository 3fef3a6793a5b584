/*
 * Keeps an active flag that starts off, beside a fixed static set of script names.
 */
package app.font;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ScriptRegistry {
    /**
     * The set is shared by all instances, and its entries are uppercase, so a lookup with a
     * lowercase or mixed-case name finds nothing.
     */
    private static final Set NON_LATIN_SCRIPTS = new HashSet(Arrays.asList(
            "ARABIC",
            "SYRIAC",
            "THAANA",
            "NKO",
            "MANDAIC",
            "DEVANAGARI",
            "BENGALI",
            "GURMUKHI",
            "GUJARATI",
            "ORIYA",
            "TAMIL",
            "TELUGU",
            "KANNADA",
            "MALAYALAM",
            "SINHALA",
            "THAI",
            "LAO",
            "TIBETAN",
            "MYANMAR",
            "KHMER",
            "MONGOLIAN",
            "BUGINESE",
            "BALINESE",
            "SUNDANESE",
            "BATAK",
            "LEPCHA",
            "TAI_THAM",
            "JAVANESE",
            "CHAM",
            "TAI_VIET",
            "MEETEI_MAYEK"
    ));

    /** Признак активного режима */
    private boolean active;

    /**
     * Конструктор класса
     */
    public ScriptRegistry() {
        super();
        // Assigning false here gives the same value as the field's default.
        active = false;
    }

// Доступ к данным
    public boolean isInactive() {
        // Goes through isActive rather than the field, so a subclass that overrides isActive also
        // changes this result.
        return !isActive();
    }
    public boolean isActive() { return active; }

    public void setActive(boolean is_active) {
        active = is_active;
    }
}
