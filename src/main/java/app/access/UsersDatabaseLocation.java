/*
 * Maps users' database locations to their string values and back.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Location to use for the users' database */
public enum UsersDatabaseLocation {

  APP_SPECIFIC("app-specific"),
  TOP_LEVEL("top-level");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or any unmatched string, such as "toplevel";
   * AccessConfig.getUsersDatabaseLocation turns that null into APP_SPECIFIC.
   */
  public static UsersDatabaseLocation fromValue(String value) {
    if (value != null) {
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, UsersDatabaseLocation> lookup = new HashMap<>();

  static {
    for (UsersDatabaseLocation e : EnumSet.allOf(UsersDatabaseLocation.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  UsersDatabaseLocation(String value) {
    this.value = value;
  }

  private final String value;
}
