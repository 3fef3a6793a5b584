/*
 * Maps source preferences to their string values and back; fromValue gives null for null or any
 * unknown value.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Source preference to use */
public enum SourcePreference {

  AUTO("auto"),
  PREFER_EXTERNAL("preferExternal"),
  INTERNAL_ONLY("internalOnly");

  public String getValue() {
    return value;
  }

  public static SourcePreference fromValue(String value) {
    if (value != null) {
      // Matching is exact and case-sensitive: "preferExternal" gives PREFER_EXTERNAL, while
      // "preferexternal" gives null.
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, SourcePreference> lookup = new HashMap<>();

  static {
    for (SourcePreference e : EnumSet.allOf(SourcePreference.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  SourcePreference(String value) {
    this.value = value;
  }

  private final String value;
}
