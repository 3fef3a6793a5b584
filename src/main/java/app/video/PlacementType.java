package app.video;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Position of a video or image relative to the item it refers to */
public enum PlacementType {

  BEFORE("before"),
  AFTER("after");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static PlacementType fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, PlacementType> lookup = new HashMap<>();

  static {
    for (PlacementType e : EnumSet.allOf(PlacementType.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  PlacementType(String value) {
    this.value = value;
  }

  private final String value;
}
