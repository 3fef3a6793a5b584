/*
 * Maps storage types to their string values and back.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Type of storage to use */
public enum StorageType {

  DEDICATED("dedicated"),
  CONTAINER("container"),
  ASSETS("assets");

  public String getValue() {
    return value;
  }

  /**
   * Exact, case-sensitive lookup: "assets" gives ASSETS, while "Assets", an unknown value or null
   * gives null, so callers must handle a null result.
   */
  public static StorageType fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, StorageType> lookup = new HashMap<>();

  static {
    for (StorageType e : EnumSet.allOf(StorageType.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  StorageType(String value) {
    this.value = value;
  }

  private final String value;
}
