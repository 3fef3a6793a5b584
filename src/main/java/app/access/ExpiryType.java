package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** How the trial period ends: after a number of days or on a date */
public enum ExpiryType {

  NONE("none"),
  DAYS("days"),
  DATE("date");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static ExpiryType fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, ExpiryType> lookup = new HashMap<>();

  static {
    for (ExpiryType e : EnumSet.allOf(ExpiryType.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  ExpiryType(String value) {
    this.value = value;
  }

  private final String value;
}
