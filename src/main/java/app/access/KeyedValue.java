package app.access;

/** A value stored under a key and an optional sub-key */
public class KeyedValue {

  public KeyedValue(String key, String subKey, String value) {
    this.key = key;
    this.subKey = subKey;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getSubKey() {
    return subKey;
  }

  public void setValue(String value) {
    this.value = value;
  }

  private final String key;
  private final String subKey;
  private String value;
}
