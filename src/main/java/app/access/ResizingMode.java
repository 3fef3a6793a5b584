/*
 * Ties each image resizing mode to its text and finds the mode for a text through a map filled
 * from every constant when the class loads.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** How an image is resized */
public enum ResizingMode {

  NO_RESIZING("none"),
  AUTO_RESIZING("auto"),
  CUSTOM_RESIZING("custom");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static ResizingMode fromValue(String value) {
    if (value != null) {
      // An unmatched text, such as "Auto" in another letter case, also gives null.
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, ResizingMode> lookup = new HashMap<>();

  static {
    for (ResizingMode e : EnumSet.allOf(ResizingMode.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  ResizingMode(String value) {
    this.value = value;
  }

  private final String value;
}
