package app.document;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A PDF document: its title and its files, each with a flag telling whether it is obfuscated.
 */
public class PdfDocument {
  private String title;
  private final Map files = new LinkedHashMap();

  public void setTitle(String title) {
    this.title = title;
  }

  public void addFile(String fileName, boolean obfuscated) {
    files.put(fileName, obfuscated);
  }

  public boolean hasFile(String fileName) {
    return files.containsKey(fileName);
  }

  /**
   * The document's (first) file in the assets: relative to the asset root when relative is true,
   * else as a "file:///android_asset/" address. Null when the document has no file.
   */
  public String getPath(boolean relative) {
    if (files.isEmpty()) {
      return null;
    }
    String fileName = (String) files.keySet().iterator().next();
    return (relative ? fileName : "file:///android_asset/" + fileName);
  }
}
