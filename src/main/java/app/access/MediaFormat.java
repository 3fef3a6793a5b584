/*
 * Names each media format by its file extension and turns an extension back into its format
 * through a lookup built once when the class loads.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Media file format, named by its extension */
public enum MediaFormat {

  MEDIA_MP3("mp3"),
  MEDIA_WEBM("webm"),
  MEDIA_MP4("mp4");

  public String getValue() {
    return value;
  }

  /**
   * Returns null for null or unknown values.
   */
  public static MediaFormat fromValue(String value) {
    if (value != null) {
      // Matching is case-sensitive: "MP3" gives null, and only "mp3" gives MEDIA_MP3.
      return lookup.get(value);
    } else {
      return null;
    }
  }

  private static final Map<String, MediaFormat> lookup = new HashMap<>();

  static {
    for (MediaFormat e : EnumSet.allOf(MediaFormat.class)) {
      lookup.put(e.getValue(), e);
    }
  }

  MediaFormat(String value) {
    this.value = value;
  }

  private final String value;
}
