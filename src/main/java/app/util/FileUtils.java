package app.util;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The name as StringUtils.normalizePath writes it: "fonts\Charis.ttf " gives
     * "fonts/Charis.ttf". Null stays null.
     */
    public static String normalizeFileName(String fileName) {
        return fileName == null ? null : StringUtils.normalizePath(fileName);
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
