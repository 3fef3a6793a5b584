/*
 * Lists the kinds of content source, each with a name and a one-letter code; ContentSourceList
 * uses the code as the prefix of generated source ids.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SourceType {
    NONE("none", "n"),
    ASSETS("assets", "a"),
    FOLDER("folder", "f"),
    DOWNLOAD("download", "d"),
    FCBH("fcbh", "h");

// Private Class Properties

    private static final Map LOOKUP = new HashMap();

// Static Initializer

    static {
        for (SourceType e : EnumSet.allOf(SourceType.class)) {
            // Names and codes share one map, so fromKey accepts either: "folder" and "f" both give
            // FOLDER. This relies on no name equalling another constant's code.
            LOOKUP.put(e.getName(), e);
            LOOKUP.put(e.getCode(), e);
        }
    }


// Member Variables

    private final String name;
    private final String code;


// Private Constructor

    private SourceType(String name, String code) {
        this.name = name;
        this.code = code;
    }


// Member Access

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }


// Public Class Methods

    public static SourceType fromKey(String key) {
        if (key != null) {
            return (SourceType)LOOKUP.get(key);
        }
        return null;
    }

}
