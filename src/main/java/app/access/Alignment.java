/*
 * Maps each alignment constant to a lowercase string value, and the static initializer indexes
 * every constant by that value in a shared map.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Alignment {
    CENTER("center"),
    LEFT("left"),
    RIGHT("right");

// Private Class Properties

    private static final Map LOOKUP = new HashMap();

// Static Initializer

    static {
        for (Alignment e : EnumSet.allOf(Alignment.class)) {
            LOOKUP.put(e.getValue(), e);
        }
    }


// Private Properties

    private String value;


// Private Constructor

    private Alignment(String value)
    {
        this.value = value;
    }


// Getters

    public String getValue() {
       return value;
    }
}
