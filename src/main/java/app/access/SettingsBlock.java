package app.access;

/** One setting as it was added: its name and value */
public class SettingsBlock {

  public SettingsBlock(String name, String value) {
    this.name = name;
    this.value = value;
  }

  private final String name;
  private final String value;
}
