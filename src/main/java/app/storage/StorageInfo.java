package app.storage;

import java.util.ArrayList;

import app.document.PdfDocument;

/**
 * The app's PDF documents (app.document.PdfDocument), in the order they are defined.
 */
public class StorageInfo extends ArrayList {

  /**
   * The document that has the file, or null.
   */
  public PdfDocument find(String fileName) {
    for (Object item : this) {
      PdfDocument document = (PdfDocument) item;
      if (document.hasFile(fileName)) {
        return document;
      }
    }
    return null;
  }
}
