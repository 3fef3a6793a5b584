package app.util;

/**
 * Collects feature entries (API level and name) into an AnalyticsConfig.
 */
public class AnalyticsConfigBuilder {

    private final AnalyticsConfig config = new AnalyticsConfig();

    public AnalyticsConfigBuilder addEntry(int apiLevel, String name) {
        config.apiLevels.add(apiLevel);
        config.names.add(name);
        return this;
    }

    /**
     * Adds every entry of another config.
     */
    public AnalyticsConfigBuilder add(AnalyticsConfig other) {
        config.apiLevels.addAll(other.apiLevels);
        config.names.addAll(other.names);
        return this;
    }

    public AnalyticsConfig build() {
        AnalyticsConfig result = new AnalyticsConfig();
        result.apiLevels.addAll(config.apiLevels);
        result.names.addAll(config.names);
        return result;
    }
}
