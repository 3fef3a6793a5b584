/*
 * Names the buttons a dialog can show, each tied to a lowercase string value; fromValue turns such
 * a string back into its constant through a map the static initializer fills from every constant.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DialogButton {
    OK("ok"),
    CANCEL("cancel"),
    YES("yes"),
    NO("no"),
    NO_THANKS("no-thanks"),
    CLOSE("close"),
    DELETE("delete"),
    SIGN_OUT("sign-out");

// Private Class Properties

    private static final Map LOOKUP = new HashMap();

// Static Initializer

    static {
        for (DialogButton e : EnumSet.allOf(DialogButton.class)) {
                LOOKUP.put(e.getValue(), e);
            }
        }


// Member Variables

    private final String value;


// Private Constructor

    private DialogButton(String value) {
        this.value = value;
    }


// Member Access

    public String getValue() {
        return value;
    }


// Public Class Methods

    public static DialogButton fromValue(String value) {
        // Null returns null without a lookup; otherwise "no-thanks" gives NO_THANKS and any
        // unlisted string, such as "maybe", gives null.
        if (value != null) {
        return (DialogButton) LOOKUP.get(value);
        }
        return null;
    }

}
