package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Path helpers.
 */
public class PathUtils {

    /**
     * Removes "." segments and folds each ".." into the segment before it, so "images/./a/../b.png"
     * gives "images/b.png". A ".." with nothing before it is kept. Text without such segments, like
     * a colour name, comes back unchanged.
     */
    public static String resolve(String path) {
        String[] segments = path.split("/", -1);
        List result = new ArrayList();
        for (String segment : segments) {
            if (segment.equals(".")) {
                continue;
            }
            int last = result.size() - 1;
            if (segment.equals("..") && last >= 0 && !result.get(last).equals("..")
                    && !result.get(last).equals("")) {
                result.remove(last);
            } else {
                result.add(segment);
            }
        }
        return String.join("/", result);
    }
}
