package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Screen orientation a border image is shown in */
public enum OverlayStyle {

  PORTRAIT("portrait"),
  LANDSCAPE("landscape");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static OverlayStyle fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, OverlayStyle> lookup = new HashMap<>();

  static {
    for (OverlayStyle e : EnumSet.allOf(OverlayStyle.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  OverlayStyle(String value) {
    this.value = value;
  }

  private final String value;
}
