/*
 * Represents left-to-right and right-to-left text with codes "LTR" and "RTL"; fromCode turns a
 * code into a direction and never returns null.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TextDirection {
    LEFT_TO_RIGHT("LTR"),
    RIGHT_TO_LEFT("RTL");

// Private Class Properties

    private static final Map LOOKUP = new HashMap();

// Static Initializer

    static {
        for (TextDirection e : EnumSet.allOf(TextDirection.class)) {
            LOOKUP.put(e.getCode(), e);
        }
    }


// Private Properties

    private String code;


// Private Constructor

    private TextDirection(String code)
    {
        this.code = code;
    }


// Getters

    public String getCode() {
       return code;
    }

    public boolean isRightToLeft() {
        // Case-sensitive, which matches because both stored codes are uppercase.
        return code.equals("RTL");
    }


// Public Class Methods

    public static TextDirection fromCode(String code)
    {
        TextDirection result = null;
        if (code != null) {
            result = (TextDirection)LOOKUP.get(code);
        }

        // After a failed exact lookup, "rtl" in any case gives RIGHT_TO_LEFT, while null or
        // anything else such as "ttb" gives LEFT_TO_RIGHT.
        if (result == null) {
            if ((code != null) && code.equalsIgnoreCase("rtl")) {
                result = TextDirection.RIGHT_TO_LEFT;
            } else {
                result = TextDirection.LEFT_TO_RIGHT;
            }
        }

        return result;
    }

}
