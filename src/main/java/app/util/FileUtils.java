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

    public static boolean exists(String path) {
        return path != null && new java.io.File(path).exists();
    }

    /**
     * The file's length in bytes, 0 when it does not exist.
     */
    public static long getSize(String path) {
        return new java.io.File(path).length();
    }

    /**
     * Deletes the file; true when it was deleted.
     */
    public static boolean delete(String path) {
        return new java.io.File(path).delete();
    }
}
