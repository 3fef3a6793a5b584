/*
 * Lists how often a prompt may be shown again, each option tied to a hyphenated string value;
 * fromValue returns the constant for such a string, and null for null or any unlisted string,
 * through a map the static initializer fills.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PromptFrequency {
    EVERY_TIME("every-time"),
    NEVER_AGAIN("never-again"),
    AFTER_DAYS("after-days");

// Private Class Properties

    private static final Map LOOKUP = new HashMap();

// Static Initializer

    static {
        for (PromptFrequency e : EnumSet.allOf(PromptFrequency.class)) {
            LOOKUP.put(e.getValue(), e);
        }
    }


// Member Variables

    private final String value;


// Private Constructor

    private PromptFrequency(String value)
    {
        this.value = value;
    }


// Member Access

    public String getValue() {
        return value;
    }


// Public Class Methods

    public static PromptFrequency fromValue(String value) {
        if (value != null) {
            return (PromptFrequency) LOOKUP.get(value);
        }
        return null;
    }

}
