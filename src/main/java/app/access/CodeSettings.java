package app.access;

import java.util.ArrayList;

/** The devices allowed access when access is restricted to listed devices */
public class CodeSettings extends ArrayList {

  /** Adds a device; its other ids are set on the returned rule */
  public CodeRule addRule(String deviceId) {
    CodeRule rule = new CodeRule(deviceId);
    add(rule);
    return rule;
  }

  /** Returns the first listed device that has this id, or null */
  public CodeRule findRule(String deviceId) {
    for (Object item : this) {
      CodeRule rule = (CodeRule) item;
      if (rule.matches(deviceId)) {
        return rule;
      }
    }
    return null;
  }
}
