/*
 * Lists unlock methods, each tied to a short string code; fromCode returns the constant for an
 * exact code such as "calc" → CALCULATOR, and null for null or any unlisted code. The static
 * initializer fills the lookup map from every constant.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UnlockMethod {
    ANY_DEVICE("any"),
    RESTRICTED_DEVICES("restricted"),
    CODE_REQUIRED("code"),
    CALCULATOR("calc"),
    FALLING_BLOCKS("falling-blocks"),
    SNAKE("snake"),
    REGISTER("register");

// Private Class Properties

    private static final Map LOOKUP = new HashMap();

// Static Initializer

    static {
        for (UnlockMethod e : EnumSet.allOf(UnlockMethod.class)) {
               LOOKUP.put(e.getCode(), e);
            }
        }


// Member Variables

    private final String code;


// Private Constructor

    private UnlockMethod(String code) {
        this.code = code;
    }


// Member Access

    public String getCode() {
        return code;
        }


// Public Class Methods

    public static UnlockMethod fromCode(String code) {
        if (code != null) {
            return (UnlockMethod) LOOKUP.get(code);
        }
        return null;
    }

}
