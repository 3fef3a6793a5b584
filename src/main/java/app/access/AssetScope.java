package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Scope of assets to apply to */
public enum AssetScope {
  ALL("all"),
  ASSET("asset"),
  NONE("none");

  /** Constructor */
  AssetScope(String value) {
    this.value = value;
  }

  /** Returns the scope from its string value */
  public static AssetScope fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  /** Returns the string value */
  public String getValue() {
    return value;
  }

  private static final Map<String, AssetScope> lookup = new HashMap<>();

  static {
    for (AssetScope e : EnumSet.allOf(AssetScope.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  private String value;
}
