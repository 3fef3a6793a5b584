package app.util;

/**
 * Text helpers shared by the app (also imported under util.* and common.* by some files: they use this class).
 */
public class StringUtils {

    /**
     * True when the string holds a character other than whitespace.
     */
    public static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * The text without its accents and tones (combining marks), in decomposed form, so "été" and
     * "ete" compare equal; null stays null.
     */
    public static String normalize(String s) {
        return s == null ? null : java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String s) {
        return !hasText(s);
    }

    /**
     * "true" or "false", the text Preferences.getBoolean reads back.
     */
    public static String booleanToString(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * The whole number in the text, spaces around it ignored. Other text throws
     * NumberFormatException.
     */
    public static int parseInt(String s) {
        return Integer.parseInt(s.trim());
    }

    /**
     * The name without its last ".extension"; a name with no dot is returned as it is.
     */
    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(0, dot) : name;
    }

    /**
     * The text after the last dot, or "" when there is no dot (never null).
     */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * Each character other than an ASCII letter, digit, '.', '_' or '-' becomes '_', so the name
     * can be used as a file name.
     */
    public static String toSafeName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * The first length characters, or the whole text when it is shorter.
     */
    public static String left(String s, int length) {
        return s.length() > length ? s.substring(0, length) : s;
    }

    /**
     * The lines of the text, split at \n, \r\n or \r.
     */
    public static String[] splitLines(String s) {
        return s.split("\\r\\n|\\r|\\n");
    }

    /**
     * The text in groups of size characters separated by spaces: "12345678" with 2 gives
     * "12 34 56 78".
     */
    public static String formatGroups(String s, int size) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < s.length(); i += size) {
            if (i > 0) {
                result.append(' ');
            }
            result.append(s, i, Math.min(i + size, s.length()));
        }
        return result.toString();
    }
}
