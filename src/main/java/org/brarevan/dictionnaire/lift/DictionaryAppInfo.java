package org.brarevan.dictionnaire.lift;

import app.access.SettingsStore;
import app.builder.AppInfo;
import app.settings.AppConfig;
import app.settings.SettingsSection;

/**
 * The dictionary app's build information; its settings are a DAB AppConfig.
 */
public class DictionaryAppInfo extends AppInfo {

    private final AppConfig config = new AppConfig();

    @Override
    public AppConfig getAppConfig() {
        return config;
    }

    /**
     * Adds the settings the "settings-..." features switch on; each helper checks its own
     * feature and whether the app has what the setting needs.
     */
    @Override
    protected void populateSettings(SettingsSection settings) {
        SettingsStore options = getAppConfig().getSettings();
        addLanguageSetting(settings, options);
        addLayoutSettings(settings, options);
        addKeepScreenOnSetting(settings, options);
        addResizeKeyboardSetting(settings, options);
        addAudioAccessSetting(settings, options);
        addAudioDownloadSetting(settings, options);
    }
}
