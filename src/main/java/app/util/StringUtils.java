package app.util;

/**
 * Text helpers shared by the app.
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

    /**
     * The boolean in the text ("true" in any letter case is true); null or blank text gives the
     * default.
     */
    public static boolean parseBoolean(String s, boolean defaultValue) {
        return hasText(s) ? Boolean.parseBoolean(s.trim()) : defaultValue;
    }

    /**
     * The whole number in the text, or the default when the text is blank or not a number.
     */
    public static int parseIntOrDefault(String s, int defaultValue) {
        try {
            return hasText(s) ? parseInt(s) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Compares two versions part by part as numbers, the parts being the groups the pattern
     * captures; a missing or empty part counts as 0, so "" equals "0.0" and "2.10" is after
     * "2.9". Returns a negative number, zero or a positive number as a is before, equal to or
     * after b.
     */
    public static int compareVersions(String a, String b, java.util.regex.Pattern pattern) {
        java.util.regex.Matcher ma = pattern.matcher(a == null ? "" : a.trim());
        java.util.regex.Matcher mb = pattern.matcher(b == null ? "" : b.trim());
        boolean hasA = ma.lookingAt();
        boolean hasB = mb.lookingAt();
        for (int i = 1; i <= ma.groupCount(); i++) {
            int result = Integer.compare(parseIntOrDefault(hasA ? ma.group(i) : null, 0),
                    parseIntOrDefault(hasB ? mb.group(i) : null, 0));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Null-safe String.endsWith: false for null text.
     */
    public static boolean endsWith(String s, String suffix) {
        return s != null && s.endsWith(suffix);
    }

    /**
     * A file path as the assets use it: trimmed, with backslashes turned into slashes.
     */
    public static String normalizePath(String path) {
        return path.trim().replace('\\', '/');
    }

    /**
     * The file name at the end of a URL, without its query or fragment:
     * "http://host/audio/a%20b.mp3?x=1" gives "a%20b.mp3" (escapes are kept).
     */
    public static String getFileNameFromUrl(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The file name without its folder and extension: "/music/a b.mp3" gives "a b"; null stays
     * null.
     */
    public static String getBaseName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        return removeExtension(name);
    }

    /**
     * The text with all but its last count characters replaced by '*': "12345678" with 2 gives
     * "******78".
     */
    public static String maskAllButLast(String s, int count) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            result.append(i < s.length() - count ? '*' : s.charAt(i));
        }
        return result.toString();
    }

    /**
     * The digits repeated until there are at least length of them: "123" with 7 gives "1231231".
     * No digits give zeros.
     */
    public static String extendDigits(String digits, int length) {
        StringBuilder result = new StringBuilder(digits);
        while (result.length() < length) {
            result.append(digits.isEmpty() ? "0" : digits);
        }
        return result.toString();
    }

    /**
     * The sum of the decimal digits in the text; other characters are skipped.
     */
    public static int digitSum(String s) {
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                sum += Character.digit(s.charAt(i), 10);
            }
        }
        return sum;
    }

    /**
     * The number in decimal ASCII digits, with leading zeros up to length digits: 42 with 5
     * gives "00042".
     */
    public static String toDigits(int value, int length) {
        return String.format(java.util.Locale.ROOT, "%0" + length + "d", value);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * What a link of a page adds to the page's folder: the text after the last "/" before any
     * "?". "file:///android_asset/SKIP" gives "SKIP" and "file:///android_asset/?code=12" gives
     * "?code=12".
     */
    public static String getLinkData(String url) {
        int query = url.indexOf('?');
        int slash = (query >= 0 ? url.lastIndexOf('/', query) : url.lastIndexOf('/'));
        return url.substring(slash + 1);
    }
}
