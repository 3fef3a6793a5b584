/*
 * Defines the four builder program types, each with a short code and a full display name. A single
 * lookup map, filled once when the enum class loads, lets either string resolve to its type.
 */
package app.builder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AppBuilderType {
  SAB("SAB", "Scripture App Builder"),
  RAB("RAB", "Reading App Builder"),
  DAB("DAB", "Dictionary App Builder"),
  KAB("KAB", "Keyboard App Builder");

  private final String code;
  private final String name;

  /**
   * Holds two keys per constant, the code and the full name, so it has eight entries. The map is
   * raw-typed, so fromCode has to cast what it gets back.
   */
  private static final Map typeByCode = new HashMap();

  // Each type can be looked up by its code and by its full name
  static {
    for (AppBuilderType programType : EnumSet.allOf(AppBuilderType.class)) {
      typeByCode.put(programType.getCode(), programType);
      typeByCode.put(programType.getName(), programType);
    }
  }

  AppBuilderType(String code, String name) {
    this.code = code;
    this.name = name;
  }

  /**
   * Both forms resolve, so "DAB" and "Dictionary App Builder" both give DAB. The match is
   * case-sensitive. Null input or an unknown string returns null.
   */
  public static AppBuilderType fromCode(String code) {
    AppBuilderType appType = null;
    if (code != null)
      appType = (AppBuilderType) typeByCode.get(code);
    return appType;
  }

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }
}
