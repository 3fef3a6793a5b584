/*
 * Maps configuration modes to their string values and back.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Types of configuration modes */
public enum ConfigMode {

  MANUAL("manual"),
  SERVICE("service");

  public String getValue() {
    return value;
  }

  /**
   * Lookup is exact and case-sensitive: "service" gives SERVICE, while "Service" or null gives
   * null.
   */
  public static ConfigMode fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, ConfigMode> lookup = new HashMap<>();

  static {
    for (ConfigMode e : EnumSet.allOf(ConfigMode.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  ConfigMode(String value) {
    this.value = value;
  }

  private String value;
}
