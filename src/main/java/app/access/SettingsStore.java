package app.access;

/**
 * Named settings (features), stored as strings like Preferences. Booleans read as true only for
 * the text "true".
 */
public class SettingsStore extends Preferences {

  /** Returns the value, or null when the setting is absent */
  public String getValue(String name) {
    return (String) get(name);
  }

  public boolean isEnabled(String name) {
    return getBoolean(name, false);
  }

  public void setValue(String name, String value) {
    putString(name, value);
  }

  public SettingsBlock addSetting(String name, String value) {
    putString(name, value);
    return new SettingsBlock(name, value);
  }
}
