package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Available modes for displaying progress */
public enum ProgressMode {
  NONE("none"),
  DETERMINATE("determinate"),
  INDETERMINATE("indeterminate");

  /** Returns the string form of the mode */
  public String getValue() {
    return value;
  }

  /**
   * Filled once at class initialization, with each mode keyed by its string form.
   */
  private static final Map<String, ProgressMode> lookup = new HashMap<>();

  static {
    // This runs after all constants exist, so every mode is registered.
    for (ProgressMode mode: EnumSet.allOf(ProgressMode.class)) {
      lookup.put(mode.getValue(), mode);
    }
  }

  private final String value;

  ProgressMode(String value) {
    this.value = value;
  }
}
