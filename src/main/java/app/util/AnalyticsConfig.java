package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The features an app build uses, each with the lowest Android API level it needs.
 */
public class AnalyticsConfig {

    final List<Integer> apiLevels = new ArrayList<>();
    final List<String> names = new ArrayList<>();

    /**
     * The highest API level of the entries, or 0 when there are none.
     */
    public int getMinSdkVersion() {
        int result = 0;
        for (int apiLevel : apiLevels) {
            result = Math.max(result, apiLevel);
        }
        return result;
    }
}
