package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** How an image is scaled to its area */
public enum ScaleMode {

  NONE("none"),
  FIT("fit"),
  FILL("fill");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static ScaleMode fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, ScaleMode> lookup = new HashMap<>();

  static {
    for (ScaleMode e : EnumSet.allOf(ScaleMode.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  ScaleMode(String value) {
    this.value = value;
  }

  private final String value;
}
