/*
 * Names the analytics providers, each with a long id and a short name, and resolves either form
 * back to its constant.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Analytics provider types */
public enum AnalyticsType {
  S3_DIGEST("s3-digest-analytics", "s3"),
  FCBH_DIGEST("faith-comes-by-hearing", "fcbh"),
  FIREBASE("firebase-analytics", "fb"),
  AMPLITUDE("amplitude-analytics", "amp"),
  MATOMO("matomo-analytics", "matomo"),
  FACEBOOK("facebook-analytics", "face");

  public String getShortName() {
    return shortName;
  }

  public String getId() {
    return id;
  }

  /**
   * Both forms map to the same constant, so "fb" and "firebase-analytics" each give FIREBASE; null
   * or an unknown key gives null.
   */
  public static AnalyticsType fromKey(String type) {
    return type != null ? lookup.get(type) : null;
  }

  /**
   * Declared before the static block so it exists when the block fills it; the enum constants are
   * created first, so their ids are already set.
   */
  private static final Map<String, AnalyticsType> lookup = new HashMap<>();

  static {
    for (AnalyticsType e : EnumSet.allOf(AnalyticsType.class)) {
      lookup.put(e.getId(), e);
      lookup.put(e.getShortName(), e);
    }
  }

  private final String id;
  private final String shortName;

  AnalyticsType(String id, String shortName) {
    this.id = id;
    this.shortName = shortName;
  }
}
