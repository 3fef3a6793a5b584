/*
 * Raw list of KeyedValue entries addressed by a key and an optional sub-key; putValue updates a
 * matching entry in place or appends a new one.
 */
package app.access;

import java.util.ArrayList;

public class KeyedValueList extends ArrayList {

  public void putValue(String key, String subKey, String value) {
    // An update keeps the entry's position, so list order follows first insertion.
    KeyedValue keyedValue = find(key, subKey);
    if (keyedValue == null) {
      add(new KeyedValue(key, subKey, value));
    } else {
      keyedValue.setValue(value);
    }
  }

  /**
   * key must be non-null. Two null sub-keys count as a match.
   */
  public KeyedValue find(String key, String subKey) {
    for (Object item : this) {
      KeyedValue keyedValue = (KeyedValue) item;
      // A null sub-key matches only entries whose sub-key is null, so find("a", null) skips an
      // entry ("a", "x").
      if (key.equals(keyedValue.getKey()) &&
          ((subKey == null) && (keyedValue.getSubKey() == null) || (subKey != null) && (keyedValue.getSubKey() != null) && subKey.equals(keyedValue.getSubKey()))) {
        return keyedValue;
      }
    }
    return null;
  }

}
