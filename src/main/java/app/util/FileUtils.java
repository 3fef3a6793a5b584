package app.util;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Trims the name and writes its separators as '/', so "fonts\Charis.ttf " gives
     * "fonts/Charis.ttf". Null stays null.
     */
    public static String normalizeFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return fileName.trim().replace('\\', '/');
    }
}
