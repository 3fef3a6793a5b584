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
}
