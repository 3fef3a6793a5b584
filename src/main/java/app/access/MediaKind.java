/*
 * Names the two media kinds, each with a lowercase string value; isAudio and isVideo are identity
 * checks against their constant, and the static initializer indexes both constants by value.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MediaKind {
    AUDIO("audio"),
    VIDEO("video");

// Private Class Properties

    private static final Map LOOKUP = new HashMap();

// Static Initializer

    static {
        for (MediaKind e : EnumSet.allOf(MediaKind.class)) {
            LOOKUP.put(e.getValue(), e);
        }
    }


// Member Variables

    private final String value;


// Private Constructor

    private MediaKind(String value)
    {
        this.value = value;
    }


// Member Access

    public String getValue() {
        return value;
    }

    public boolean isAudio() {
        return (this == AUDIO);
    }

    public boolean isVideo() {
        return (this == VIDEO);
    }
}
