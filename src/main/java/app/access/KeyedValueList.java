package app.access;

import java.util.ArrayList;

public class KeyedValueList extends ArrayList {

  /**
   * An existing key pair gets its value replaced, so each pair is stored at most once.
   */
  public void putValue(String key1, String key2, String value) {
    KeyedValue keyedValue = find(key1, key2);
    if (keyedValue == null) {
      add(new KeyedValue(key1, key2, value));
    } else {
      keyedValue.setValue(value);
    }
  }

  /**
   * key1 must be non-null. Two null sub-keys count as a match.
   */
  public KeyedValue find(String key1, String key2) {
    for (Object item : this) {
      KeyedValue keyedValue = (KeyedValue) item;
      if (key1.equals(keyedValue.getKey()) &&
          ((key2 == null) && (keyedValue.getSubKey() == null) || (key2 != null) && (keyedValue.getSubKey() != null) && key2.equals(keyedValue.getSubKey()))) {
        return keyedValue;
      }
    }
    return null;
  }

}
