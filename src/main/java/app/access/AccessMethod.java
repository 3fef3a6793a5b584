package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** How an audio source delivers its files */
public enum AccessMethod {

  DOWNLOAD("download"),
  STREAM("stream");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static AccessMethod fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, AccessMethod> lookup = new HashMap<>();

  static {
    for (AccessMethod e : EnumSet.allOf(AccessMethod.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  AccessMethod(String value) {
    this.value = value;
  }

  private final String value;
}
