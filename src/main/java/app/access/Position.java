/*
 * Names eight anchor positions, each tied to a lowercase, hyphenated string value; fromValue maps
 * such a string back to its constant using a map the static initializer fills from every constant.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Position {
    TOP("top"),
    LEFT("left"),
    RIGHT("right"),
    BOTTOM("bottom"),
    TOP_LEFT("top-left"),
    BOTTOM_LEFT("bottom-left"),
    TOP_RIGHT("top-right"),
    BOTTOM_RIGHT("bottom-right");

// Private Class Properties

    private static final Map LOOKUP = new HashMap();

// Static Initializer

    static {
        for (Position e : EnumSet.allOf(Position.class)) {
            LOOKUP.put(e.getValue(), e);
        }
    }


// Private Properties

    private String value;


// Private Constructor

    private Position(String value)
    {
        this.value = value;
    }


// Getters

    public String getValue() {
       return value;
    }


// Public Class Methods

    public static Position fromValue(String value)
    {
        // Matching is exact and case-sensitive: "top-left" gives TOP_LEFT, while "Top-Left", any
        // unlisted string or null gives null.
        if (value != null) {
            return (Position) LOOKUP.get(value);
        }
        return null;
    }

}
