/*
 * Lists the storage kinds, each with a string value; fromValue maps a string back through a lookup
 * map filled when the class initializes.
 */
package app.storage;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Where downloaded media files are stored */
public enum StorageKind {

  APP_SPECIFIC("app-specific"),
  MEDIA_STORE("media-store");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static StorageKind fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  /**
   * Declared after the constants, so the static block fills the map only once every constant
   * exists.
   */
  private static final Map<String, StorageKind> lookup = new HashMap<>();

  static {
    for (StorageKind e : EnumSet.allOf(StorageKind.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  StorageKind(String value) {
    this.value = value;
  }

  private final String value;
}
