/*
 * Builds the app's settings object: the constructor runs initialize, which after the base setup
 * sets the DAB builder type and the LIFT source format, then applies the theme color table, the
 * default settings, a text size of 18 and the English interface strings, and only then creates the
 * cache, entry set and store that the getters return.
 */
package app.settings;

import app.builder.AppBuilderType;
import app.builder.AppSettingsBase;
import app.style.ConfigRegistry;
import app.theme.PluginRegistry;

import java.util.HashSet;
import java.util.Set;

public class AppConfig extends AppSettingsBase {

    private final int textSize = 18;

    /**
     * entrySet, cache and store stay null until the last three steps of initialize, so any earlier
     * step that reads them sees null.
     */
    private Set entrySet;

    private SettingsCache cache;

    private ConfigRegistry store;

    public AppConfig() {

        initialize();
    }

    public HomonymNumberFormat getHomonymFormat() {
        String value = getSettings().getString("format-homonym-number", HomonymNumberFormat.SUBSCRIPT.getValue());
        return HomonymNumberFormat.fromValue(value);
    }

    public ConfigRegistry getStore() {
        return store;
    }

    public Set getEntrySet() {
        return entrySet;
    }

    public String getBackgroundColor() {
        return resolveValue("ui.background", "background-color");
    }

    @Override
    public int getUpperBound() {
        return 60;
    }

    @Override
    public int getLowerBound() {
        return 10;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setBuilderType(AppBuilderType.DAB);

        SourceFormats.apply(this, SourceFormat.LIFT);

        ThemeColors.applyTheme(this);

        DefaultSettings.applyDefaults(this);

        // The size 18 lies between the lower bound of 10 and the upper bound of 60 that this class
        // returns.
        setCurrentSize(textSize);

        LocalizedStrings.registerStrings(this);

        cache = new SettingsCache();

        entrySet = new HashSet();

        store = new ConfigRegistry();
    }

    public String getTextColor() {
        PluginRegistry registry = getRegistry();
        String theme = getThemeName();
        String value = registry.getEntry("TextColor").getValue(theme);
        return resolveValueRecursive(value, getThemeName());
    }

    public SettingsCache getCache() {
        return cache;
    }
}
