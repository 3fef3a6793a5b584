package app.storage;

import java.util.ArrayList;

/**
 * The app's PDF documents (app.document.PdfDocument), in the order they are defined.
 */
public class StorageInfo extends ArrayList {
}
