/*
 * Maps each audio download mode to its text and back, through a lookup filled from every constant
 * when the class loads.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** When audio files are downloaded */
public enum AudioDownloadMode {

  ALWAYS_PROMPT("always-prompt"),
  AUTOMATIC("automatic"),
  AUTOMATIC_IF_WIFI("automatic-if-wifi");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static AudioDownloadMode fromValue(String value) {
    if (value != null) {
      // Matching is exact and case-sensitive, so "Automatic" gives null.
      return lookup.get(value);
    } else {
      return null;
    }
  }

  /**
   * Must stay above the static block, which would otherwise find the map still null.
   */
  private static final Map<String, AudioDownloadMode> lookup = new HashMap<>();

  static {
    for (AudioDownloadMode e : EnumSet.allOf(AudioDownloadMode.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  AudioDownloadMode(String value) {
    this.value = value;
  }

  private final String value;
}
