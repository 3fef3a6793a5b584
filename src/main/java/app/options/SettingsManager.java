package app.options;

import app.builder.AppInfo;
import app.settings.Setting;
import app.settings.SettingsSection;

/**
 * The app's settings page with the values chosen for it.
 */
public class SettingsManager {

    private final AppInfo appInfo;
    private final SettingStore store;

    public SettingsManager(AppInfo appInfo) {
        this.appInfo = appInfo;
        this.store = new SettingStore(appInfo);
    }

    public SettingStore getStore() {
        return store;
    }

    /**
     * The settings of the page, each with its stored value read.
     */
    public SettingsSection getSettings() {
        SettingsSection settings = appInfo.getSettingsPage();
        for (Setting setting : settings) {
            store.load(setting);
        }
        return settings;
    }
}
