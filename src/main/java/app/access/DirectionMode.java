package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Text direction modes */
public enum DirectionMode {
  LEFT_TO_RIGHT("ltr"),
  RIGHT_TO_LEFT("rtl"),
  FROM_INTERFACE_LANGUAGE("interface-language"),
  FROM_TEXT("text");

  /** Returns the string form of the mode */
  public String getValue() {
    return value;
  }

  /** Get the mode from its string form */
  public static DirectionMode fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, DirectionMode> lookup = new HashMap<>();

  static {
    for (DirectionMode mode: EnumSet.allOf(DirectionMode.class)) {
      lookup.put(mode.getValue(), mode);
    }
  }

  private final String value;

  DirectionMode(String value) {
    this.value = value;
  }
}
